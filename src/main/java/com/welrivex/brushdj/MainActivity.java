/*
 * Runs the app's main screen, which shows a PlayerFragment in the content frame, two side drawers
 * whose entries each open another screen, and a toolbar with a scrolling text line and a streak
 * counter. In onStart it binds to MusicService and in onStop it unbinds. The service handle, the
 * bound flag and the paused flag are kept in static fields. The service calls back through the
 * MusicTimer and NotificationListener methods implemented here, and these forward to the
 * PlayerFragment only when it is the current content. Colour choices and the music mode live in
 * the "prefs" shared preferences, and music modes that read local storage wait on a permission
 * request, dropping to FREE_MUSIC when it is denied.
 */
package com.welrivex.brushdj;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.welrivex.brushdj.common.FullscreenActivity;
import com.welrivex.brushdj.libs.MarqueeTextView;
import com.welrivex.brushdj.musicplayer.MusicManager;
import com.welrivex.brushdj.musicplayer.MusicService;
import com.welrivex.brushdj.musicplayer.PickerFragment;
import com.welrivex.brushdj.musicplayer.PlayerFragment;
import com.welrivex.brushdj.reminders.AppointmentReminderActivity;
import com.welrivex.brushdj.reminders.DailyReminderActivity;
import com.welrivex.brushdj.reminders.ToothbrushReminderActivity;
import com.welrivex.brushdj.streaks.ProgressActivity;
import com.welrivex.brushdj.streaks.StreakManager;
import com.welrivex.brushdj.videos.VideosActivity;

import java.util.Calendar;

public class MainActivity extends FullscreenActivity implements MusicService.MusicTimer, MusicService.NotificationListener {
    /**
     * Key under which checkFirstRun stores the formatted install date in prefs.
     */
    public static final String INSTALL_DATE = "installDate";

    /**
     * Extra on the vote and rate intents: true when the screen is opened from the left drawer,
     * false when opened from the right.
     */
    public static final String SIDE = "side";

    /**
     * Section selector for updateToolbar: UPDATE_TITLE sends the text to the player's now-playing
     * subtitle, and any other value sets the scrolling toolbar text.
     */
    public static final int UPDATE_TITLE = 0;

    public static final int UPDATE_TEXT = 1;

    public static final int NOTIFICATION_VOTE_ID = 3;

    /**
     * Background index, read from prefs in onCreate with a default of 0; values at or past the end
     * of colours select a gradient instead (see setBg).
     */
    public static int colourBG;

    /**
     * Highlight colour index, default 1; updateColour saves it and asks the player fragment to
     * refresh through setLightColour.
     */
    public static int colourNeon;

    /**
     * Assigned in onServiceConnected and not cleared in onStop, so after the first connection
     * initPlayer no longer calls MusicManager.setMusicMode.
     */
    public static MusicService musicSrv;

    /**
     * Set true in onBindService as soon as binding is requested and again on connection; cleared
     * in onStop and onServiceDisconnected.
     */
    public static boolean musicBound = false;
    // Request music
    private static final int PERMISSION_READ_START_RANDOM = 100;
    /**
     * Storage request codes chosen in onStart by music mode; onRequestPermissionsResult maps each
     * one back to the mode it starts when granted.
     */
    private static final int PERMISSION_READ_START_SONG = 101;
    private static final int PERMISSION_READ_START_PLAYLIST = 102;

    /**
     * Marked true when the service callback resets the play button and when the double back press
     * stops the player.
     */
    public static boolean playbackPaused = true;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.left_drawer)
    LinearLayout leftDrawer;
    @BindView(R.id.left_drawer_toggle)
    ImageView lDrawerToggle;
    @BindView(R.id.menu_list)
    ListView lDrawerList;
    @BindView(R.id.info_text)
    MarqueeTextView toolbarExtra;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;
    @BindView(R.id.info_menu_list)
    ListView rDrawerList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.streak_chip)
    LinearLayout streakChip;
    @BindView(R.id.streak_count)
    TextView streakCount;
    @BindView(R.id.streak_label)
    TextView streakLabel;
    /**
     * Kept open for the activity's life because setBg reads it on every colour change, and its
     * length separates plain colours from gradients.
     */
    public static TypedArray colours;
    private ShowcaseView show;
    private SharedPreferences prefs;
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always shows the toast.
     */
    private long mBackPressed;
    // Timer time interval to exit
    private static final int TIME_INTERVAL = 2000;

    //connect to the service
    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get service
            musicSrv = binder.getService();
            // The first callback resets the player to its idle state when the PlayerFragment is
            // showing: it flips the button back to the play icon if needed, restores the
            // accessibility text, marks playback paused and stops the marquee and screen wake
            // lock. The activity itself supplies the other two arguments through the interfaces it
            // implements.
            musicSrv.setListeners(() -> {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (fragment instanceof PlayerFragment) {
                    PlayerFragment player = (PlayerFragment) fragment;
                    if (!player.play.isPlay()) {
                        player.play.toggle();
                    }
                    player.ripple.setContentDescription(getString(R.string.content_description_play));

                    playbackPaused = true;
                    toggleNowPlaying(false);
                }
            }, MainActivity.this, MainActivity.this);

            //pass list
            musicSrv.setList(MusicManager.getCurrentMusic());
            // Each new connection hands the service whatever track list MusicManager holds at that
            // moment.
            musicBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };
    private Intent playIntent;

    @OnClick(R.id.drawer_toggle)
    public void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.openDrawer(leftDrawer);
        } else {
            drawerLayout.closeDrawer(leftDrawer);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so that every @BindView field resolves before the
        // setup calls below use it.
        ButterKnife.bind(this);

        // A TextView marquee only scrolls while the view is selected.
        toolbarExtra.setSelected(true);
        // When a scroll pass finishes, the string id tagged on the text is passed to the player so
        // it can react to which message ended.
        toolbarExtra.setScrollEndListener(stringId -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof PlayerFragment) {
                ((PlayerFragment) fragment).scrollFinished(stringId);
            }
        });
        // Fires when the tutorial text reaches the centre: it closes the showcase built in
        // startMarquee and points the user at the play button.
        toolbarExtra.setSpecificScrollListener(() -> {
            Log.d("scrollingtext", "specific text in centre");
            closeScrollingTextTutorial();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof PlayerFragment) {
                ((PlayerFragment) fragment).highlightPlayButton();
            }
        });

        // Must be loaded before setBg, which indexes into it.
        colours = getResources().obtainTypedArray(R.array.colours);

        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        colourBG = prefs.getInt("colourBG", 0);
        colourNeon = prefs.getInt("colourNeon", 1);
        // The no-music flag is restored before the player is created, so the first PlayerFragment
        // sees the saved setting.
        MusicManager.setNoMusic(prefs.getBoolean("noMusicOn", false));

        setBg(colourBG);

        setupLeftMenu();
        setupRightMenu();
        initStreakChip();

        // Only on first creation; after recreation the fragment manager restores the existing
        // PlayerFragment, and adding it again would stack a second one. The survey check is also
        // limited to this case.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            Fragment fragment = new PlayerFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();

            drawerLayout.setEnabled(false);
            SurveyDialog.showIfNeeded(this);
        }

        // Notification permission is a runtime request only from Android 13 on; request code 24 is
        // not handled in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.Companion.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS, 24);
        }

        checkFirstRun();

        // Logged on every creation, including recreation after a configuration change.
        checkNotificationIntent(getIntent());
    }

    /**
     * Falls back to "Manual" when there is no intent, no extras, no "notification" key, or a null
     * value, then records it as session_context on an "app_opened" analytics event.
     */
    private void checkNotificationIntent(Intent intent) {
        String notification = "Manual";
        if (intent != null && intent.getExtras() != null && intent.hasExtra("notification")) {
            notification = intent.getStringExtra("notification");
            if (notification == null) notification = "Manual";
        }
        Log.d("opencontext", notification);
        Bundle bundle = new Bundle();
        bundle.putString("session_context", notification);
        BrushDJApplication.mFirebaseAnalytics.logEvent("app_opened", bundle);
    }

    /**
     * The firstRun flag is cleared only in startMarquee, so until that runs, each creation shows
     * the dialog again and rewrites the install date and vote reminder.
     */
    private void checkFirstRun() {
        // Show first run dialog
        if (prefs.getBoolean("firstRun", true)) {
            FirstRunDialog.newInstance(getString(R.string.firstrun_text), true, false, true)
                    .show(getSupportFragmentManager(), "infoFirstrun");

            // The install date is formatted with the app's standard format for storage and also
            // serves as the start point for the vote reminder.
            Calendar installDate = Calendar.getInstance();
            String calendarString = BrushDJApplication.standardDateFormat.format(installDate.getTime());
            prefs.edit().putString(INSTALL_DATE, calendarString).apply();

            // set app review notification
            BrushDJApplication.setVoteReminder(this, installDate, getString(R.string.vote_text_short), R.id.toolbar_extra);

        }
    }

    /**
     * True shows the first-run info dialog; false asks the current PlayerFragment to run its own
     * tutorial, and does nothing if another fragment is showing.
     */
    public void showTutorial(boolean showFirstRunMessage) {
        if (showFirstRunMessage) {
            FirstRunDialog.newInstance(getString(R.string.info_firstrun), true, false, false)
                    .show(getSupportFragmentManager(), "firstRun");
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof PlayerFragment) {
                ((PlayerFragment) fragment).showTutorial();
            }
        }
    }

    public void startMarquee() {
        // Reads a fresh preferences handle rather than the prefs field; both point at the same
        // "prefs" file.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        if (prefs.getBoolean("firstRun", true)) {
            // On first run the initial advice scrolls with no repeat limit and is tagged
            // SCROLL_INITIAL, so the scroll listeners can spot it, and a showcase without a button
            // circles it until closeScrollingTextTutorial hides it.
            updateToolbar(UPDATE_TEXT, getString(R.string.brushing_advice_initial),
                    MarqueeTextView.REPEAT_LIMIT_NONE, PlayerFragment.SCROLL_INITIAL);
            ScrollingTextShowcaseDrawer drawer = new ScrollingTextShowcaseDrawer(getResources()
                    .getDimension(R.dimen.showcase_radius_scrolling_text));
            show = new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(toolbarExtra))
                    .setShowcaseDrawer(drawer)
                    .setStyle(R.style.PlayTutorialTheme)
                    .build();
            show.hideButton();
        }
        // Cleared on every call, so the first-run showcase appears only once.
        prefs.edit().putBoolean("firstRun", false).apply();
    }

    /**
     * Expects startMarquee's first-run branch to have built the showcase, since that is the only
     * place show is assigned.
     */
    public void closeScrollingTextTutorial() {
        show.hide();
    }

    private void setupLeftMenu() {
        // The toolbar becomes the action bar so the menu from onCreateOptionsMenu appears on it;
        // the title is turned off because that text is shown in the player instead.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false); // prevent setting of action bar title at top of app
        }

        // The arrow drawable's progress is driven by onDrawerSlide below, so the icon morphs as
        // the left drawer moves.
        DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(this);
        lDrawerToggle.setImageDrawable(drawerArrowDrawable);

        String[] menuTitles = getResources().getStringArray(R.array.l_menu_items);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_menu, menuTitles);
        lDrawerList.setAdapter(adapter);
        // One listener class serves both lists; the flag picks which position mapping applies.
        lDrawerList.setOnItemClickListener(new DrawerItemClickListener(true));

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Slides of the right drawer are ignored so the left toggle icon does not move
                // when the info drawer opens.
                if (drawerView.getId() == R.id.left_drawer) {
                    ((DrawerArrowDrawable) lDrawerToggle.getDrawable()).setProgress(slideOffset);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initStreakChip() {
        updateStreakChip();
        // Called from onCreate, and again from onResume, so the count is refreshed after returning
        // from ProgressActivity.
        streakChip.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ProgressActivity.class)));
    }

    public void updateStreakChip() {
        // The plural resource picks the label form from the count; for example a streak of 1 takes
        // the singular form and 3 the plural, with the number also passed as the format argument.
        int streak = StreakManager.getStreak(this);
        streakCount.setText(String.valueOf(streak));
        streakLabel.setText(getResources().getQuantityString(R.plurals.day_streak, streak, streak));
    }

    private void setupRightMenu() {
        String[] menuTitles = getResources().getStringArray(R.array.r_menu_items);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_menu, menuTitles);
        rDrawerList.setAdapter(adapter);
        rDrawerList.setOnItemClickListener(new DrawerItemClickListener(false));
    }

    /**
     * Persists the choice and updates the static index, then applies it: backgrounds go straight
     * to the window, and highlight colours ask the PlayerFragment to redraw if it is showing.
     */
    public void updateColour(int colour, boolean background) {
        if (background) {
            prefs.edit().putInt("colourBG", colour).apply();
            colourBG = colour;
            setBg(colour);
        } else {
            prefs.edit().putInt("colourNeon", colour).apply();
            colourNeon = colour;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof PlayerFragment) {
                ((PlayerFragment) fragment).setLightColour();
            }
        }
    }

    private void setBg(int position) {
        // Indices past the plain colours address the gradients array; for example with 10 colours,
        // position 12 selects gradient 2. An index outside gradients yields resource id 0, and a
        // missing colour falls back to blue.
        if (position > (colours.length() - 1)) {
            position = position - colours.length();
            TypedArray gradients = getResources().obtainTypedArray(R.array.gradients);
            int gradient = gradients.getResourceId(position, 0);
            // The gradients array is used once and recycled right away, unlike colours, which
            // stays open.
            gradients.recycle();
            getWindow().setBackgroundDrawableResource(gradient);
        } else {
            int colour = colours.getColor(position, Color.BLUE);
            getWindow().setBackgroundDrawable(new ColorDrawable(colour));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info item toggles the right drawer
        int id = item.getItemId();

        // The info item toggles the right drawer; any other item goes to the default handling.
        if (id == R.id.info_menu) {
            if (!drawerLayout.isDrawerOpen(rightDrawer)) {
                drawerLayout.openDrawer(rightDrawer);
            } else {
                drawerLayout.closeDrawer(rightDrawer);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void updateDisplays(int time) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).updateDisplays(time);
        }
    }

    @Override
    public void playButton() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).play();
        }
    }

    @Override
    public void nextButton() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).shuffle();
        }
    }

    /* The click listener for ListView in the navigation drawer */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        final boolean left;

        public DrawerItemClickListener(boolean left) {
            this.left = left;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            if (left) {
                selectLeftItem(position);
            } else {
                selectRightItem(position);
            }
        }

    }

    /**
     * Select menu items
     */
    private void selectLeftItem(int position) {
        Intent intent;
        switch (position) {
            case 0:
                // Brushing Reminders
                intent = new Intent(MainActivity.this, DailyReminderActivity.class);
                break;

            case 1:
                // Appointment Reminders
                intent = new Intent(MainActivity.this, AppointmentReminderActivity.class);
                break;

            case 2:
                // Toothbrush Reminder
                intent = new Intent(MainActivity.this, ToothbrushReminderActivity.class);
                break;

            case 3:
                // Settings
                intent = new Intent(MainActivity.this, SettingsActivity.class);
                break;

            case 4:
                // Vote
                intent = new Intent(MainActivity.this, VoteActivity.class);
                // SIDE true tells the vote screen it was opened from the left drawer.
                intent.putExtra(SIDE, true);
                break;

            case 5:
                // Rate app
                intent = new Intent(MainActivity.this, RateActivity.class);
                intent.putExtra(SIDE, true);
                break;

            case 6:
                // Language
                intent = new Intent(MainActivity.this, LanguageActivity.class);
                break;

            default:
                // Share entry: a plain-text send of share_message wrapped in a chooser so the user
                // picks the target app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
                sendIntent.setType("text/plain");
                intent = Intent.createChooser(sendIntent, getResources().getText(R.string.share_text));
                break;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Mirrors selectLeftItem for r_menu_items, with positions 0 to 7 mapped and anything higher
     * sharing; the slide direction is reversed to match the right drawer.
     */
    private void selectRightItem(int position) {
        Intent intent;
        switch (position) {
            case 0:
                // Videos
                intent = new Intent(MainActivity.this, VideosActivity.class);
                break;

            case 1:
                // Info
                intent = new Intent(MainActivity.this, InfoActivity.class);
                break;

            case 2:
                // FAQs
                intent = new Intent(MainActivity.this, FaqActivity.class);
                break;

            case 3:
                // Sponsors
                intent = new Intent(MainActivity.this, SponsorActivity.class);
                break;

            case 4:
                // Contact
                intent = new Intent(MainActivity.this, ContactActivity.class);
                break;

            case 5:
                // Vote
                intent = new Intent(MainActivity.this, VoteActivity.class);
                intent.putExtra(SIDE, false);
                break;

            case 6:
                // Rate app
                intent = new Intent(MainActivity.this, RateActivity.class);
                intent.putExtra(SIDE, false);
                break;

            case 7:
                // Legal
                intent = new Intent(MainActivity.this, LegalActivity.class);
                break;

            default:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
                sendIntent.setType("text/plain");
                intent = Intent.createChooser(sendIntent, getResources().getText(R.string.share_text));
                break;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void setTitle(CharSequence title) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).setNowPlayingTitle(title);
        }
    }

    /**
     * Target of updateToolbar's UPDATE_TITLE section.
     */
    private void setSubtitle(CharSequence title) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).setNowPlayingSubtitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within TIME_INTERVAL exits: a press at 10000 ms shows the toast and
        // records the time, a press at 11500 passes since 12000 > 11500, and a press at 12500
        // would only toast again.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            // Exit path: finishes through the superclass, stops the service's repeating task and
            // player, ends the marquee and screen wake lock, and sends stopForeground to the
            // service. It then clears the player and returns without recording a new press time.
            super.onBackPressed();
            if (musicSrv != null) {
                musicSrv.stopRepeatingTask();
                musicSrv.stopPlayer();
                playbackPaused = true;
            }
            toggleNowPlaying(false);
            Intent serviceIntent = new Intent(this, MusicService.class);
            serviceIntent.setAction("com.welrivex.brushdj.stopForeground");
            startService(serviceIntent);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof PlayerFragment) {
                ((PlayerFragment) fragment).clearPlayer(false);

            }
            return;
        } else {
            Toast.makeText(getBaseContext(), R.string.back_message, Toast.LENGTH_SHORT).show();
        }

        mBackPressed = System.currentTimeMillis();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The screen is kept awake only while the now-playing text is scrolling.
     */
    public void toggleNowPlaying(boolean playOn) {
        if (playOn) {
            toolbarExtra.startMarquee();
            toolbarExtra.setKeepScreenOn(true);
        } else {
            toolbarExtra.stopMarquee();
            toolbarExtra.setKeepScreenOn(false);
        }
    }

    /**
     * For the text section, the string id travels with the text so the scroll listeners in
     * onCreate can tell which message finished.
     */
    public void updateToolbar(int section, String text, int repeatLimit, int stringId) {
        if (section == UPDATE_TITLE) {
            setSubtitle(text);
        } else {
            toolbarExtra.setText(text, stringId);
            toolbarExtra.setRepeatLimit(repeatLimit);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start begins the track list from its first entry.
        MusicManager.currentTrack = 0;

        int musicMode = prefs.getInt("musicmode", MusicManager.FREE_MUSIC);

        // These three modes read local music, so the player starts now only if storage access is
        // already granted; otherwise it waits for onRequestPermissionsResult under the same
        // request code.
        if (musicMode == MusicManager.SELECT_SONG || musicMode == MusicManager.RANDOM_SONG || musicMode == MusicManager.SELECT_PLAYLIST) {
            // determine permission path
            int readMode = PERMISSION_READ_START_RANDOM;

            if (musicMode == MusicManager.SELECT_PLAYLIST) {
                readMode = PERMISSION_READ_START_PLAYLIST;
            } else if (musicMode == MusicManager.SELECT_SONG) {
                readMode = PERMISSION_READ_START_SONG;
            }

            if (PermissionHelper.Companion.requestStorage(this, readMode)) {
                initPlayer(musicMode);
            }
        } else {
            initPlayer(musicMode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStreakChip();
    }

    /**
     * The mode is applied only while no service is known yet. playIntent is built once per
     * activity instance, and the init action is sent only when MusicService is not already
     * running. Binding happens on every call.
     */
    private void initPlayer(int musicMode) {
        if (musicSrv == null) {
            MusicManager.setMusicMode(musicMode, this, false);
        }
        if (playIntent == null) {
            playIntent = new Intent(this, MusicService.class);
            if (!MusicService.isRunning) {
                playIntent.setAction("com.welrivex.brushdj.init");
                startService(playIntent);
            }
        }
        onBindService();
    }


    private void onBindService() {
        // Binding goes through the application context, so onStop must unbind through that same
        // context, as it does.
        getApplicationContext().bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
        musicBound = true;
    }

    @Override
    public void onStop() {
        if (musicBound && musicSrv != null) {
            try {
                getApplicationContext().unbindService(musicConnection);
            } catch (IllegalArgumentException ignore) {
                // Ignored
            }

            musicBound = false;
        }
        super.onStop();
    }

    /**
     * Removing any earlier "picker" in the same transaction keeps a single picker shown. The new
     * one is tagged "picker" so that onRequestPermissionsResult can find it later, and the
     * back-stack entry lets the back key close it.
     */
    public void setupPickerFragment(final int type, DialogFragment oldFrag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("picker");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment frag = PickerFragment.newInstance(type);

        // Dismiss the passed fragment if it is showing
        // (Otherwise dialog fragments will combine into one big pile of fragments on the stack)
        if (oldFrag != null && oldFrag.isVisible()) {
            oldFrag.dismiss();
        }
        frag.show(ft, "picker");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean up = true;
        // Volume keys go to the player's own volume control only while the PlayerFragment is
        // showing and musicSrv.isPng() is true; returning true consumes the key, and otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            up = keyCode == KeyEvent.KEYCODE_VOLUME_UP;

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof PlayerFragment && musicSrv != null && musicSrv.isPng()) {
                ((PlayerFragment) fragment).volume(up);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_READ_START_RANDOM:
                // An empty result array means the request was interrupted, and that case is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPlayer(MusicManager.RANDOM_SONG);
                } else {
                    initPlayer(MusicManager.FREE_MUSIC);
                }
                break;
            case PERMISSION_READ_START_SONG:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPlayer(MusicManager.SELECT_SONG);
                } else {
                    initPlayer(MusicManager.FREE_MUSIC);
                }
                break;
            case PERMISSION_READ_START_PLAYLIST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPlayer(MusicManager.SELECT_PLAYLIST);
                } else {
                    initPlayer(MusicManager.FREE_MUSIC);
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The cast relies on the "picker" tag being given only to PickerFragment
                    // instances, as setupPickerFragment does.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("picker");
                    if (fragment != null) {
                        ((PickerFragment) fragment).initLocalPlaylists();
                    }
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("picker");
                    if (fragment != null) {
                        ((PickerFragment) fragment).initLocalTracks();
                    }
                }
                break;
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.edit().putInt("musicmode", MusicManager.RANDOM_SONG).apply();
                    MusicManager.setMusicMode(MusicManager.RANDOM_SONG, this, true);
                }
        }
    }

}
