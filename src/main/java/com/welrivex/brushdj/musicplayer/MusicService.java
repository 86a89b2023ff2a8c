/*
 * Plays a list of tracks in one of two ways: it streams a URI through a MediaPlayer that is
 * prepared asynchronously, or it builds a player from a raw resource. While it plays, it keeps a
 * foreground media notification with play and next buttons. Clients bind through MusicBinder, call
 * setListeners and setList, then drive playback with playTrack, go, pausePlayer and restart; taps
 * on the notification buttons come back as start commands and are forwarded to the
 * NotificationListener. The player, the audio-focus flag, the play mode and the elapsed-time
 * counters are static, so they are shared across service instances. A Handler runnable ticks just
 * under once a second and pushes the elapsed play time to the MusicTimer.
 */
package com.welrivex.brushdj.musicplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.welrivex.brushdj.ErrorHandler;
import com.welrivex.brushdj.MainActivity;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.models.Track;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This service plays the music tracks and shows the playback notification
 */
public class MusicService extends Service
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
                   MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    public static final String ACTION_MAIN = "com.welrivex.brushdj.main";
    public static final String ACTION_INIT = "com.welrivex.brushdj.init";
    /**
     * ACTION_PLAY and ACTION_NEXT are the actions of the notification buttons' PendingIntents, and
     * onStartCommand routes them to the NotificationListener.
     */
    public static final String ACTION_PLAY = "com.welrivex.brushdj.play";
    public static final String ACTION_NEXT = "com.welrivex.brushdj.next";
    public static final String ACTION_STOP_FOREGROUND = "com.welrivex.brushdj.stopForeground";
    public static final String ACTION_START_FOREGROUND = "com.welrivex.brushdj.startForeground";
    public static final String CHANNEL_ID = "music";
    /**
     * Every startForeground call reuses this id, so each showNotification call replaces the
     * existing notification instead of adding another.
     */
    public static final int SERVICE_ID = 510;
    /**
     * MODE_STREAM and MODE_RESOURCES are the two values playTrack switches on; setPlayMode maps
     * MusicManager modes onto them.
     */
    public static final int MODE_STREAM = 0;
    public static final int MODE_RESOURCES = 1;
    /**
     * Length in milliseconds: playResource loops any resource track whose duration is 60000 ms
     * (one minute) or less.
     */
    public static final int REPEAT_LIMIT = 60000;
    /**
     * Delay in milliseconds between mediaUpdater ticks.
     */
    private static final int mInterval = 995;
    /**
     * Checked at the start of each mediaUpdater tick; a true value ends the loop instead of
     * rescheduling it.
     */
    private static boolean STOP = false;
    /**
     * Created once in onCreate with no Looper argument, so it posts to the thread that created the
     * service.
     */
    private static Handler mHandler;
    /**
     * Stays true between onCreate and onDestroy.
     */
    public static boolean isRunning = false;
    //media player
    private static MediaPlayer player;
    /**
     * playTrack and go check this flag and, when it is false, go through requestFocus before any
     * playback.
     */
    private static boolean audioFocus = false;
    // Listeners
    private NotificationListener notificationListener;
    private PlayListener listener;
    private MusicTimer musicTimer;
    //used by main activity to bind with the service
    private final IBinder musicBind = new MusicBinder();
    //system audio manager
    private AudioManager audioManager;
    //song list
    private ArrayList<Track> tracks;
    //current position
    private int position;
    /**
     * stopPlayer only calls stop when this is true, so a stream that is still preparing is never
     * stopped.
     */
    private boolean ready = false;
    /**
     * startTime, timeOffset, hasPaused and timer work together: timer is the milliseconds since
     * startTime, and a pause saves timer into timeOffset so that resuming shifts startTime back by
     * that amount and the count carries on from where it stopped.
     */
    private static long startTime;
    public static long timeOffset;
    public static boolean hasPaused;
    public static int timer;
    //default music mode
    public static int playMode = MODE_STREAM;

    /**
     * onBind returns this binder, so a bound client can call the service's methods directly.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * Runs before any onStartCommand or onBind.
     */
    public void onCreate() {
        //create the service
        super.onCreate();
        isRunning = true;

        // Setup the timer handler if it's null
        if (MusicService.mHandler == null) {
            MusicService.mHandler = new Handler();
        }
    }

    /**
     * START_STICKY lets the system restart the service with a null intent, which the else branch
     * treats like ACTION_INIT.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_PLAY:
                    // A button tap is dropped while setListeners has not yet been called.
                    if (notificationListener != null)
                        notificationListener.playButton();
                    break;
                case ACTION_NEXT:
                    if (notificationListener != null)
                        notificationListener.nextButton();
                    break;
                case ACTION_STOP_FOREGROUND:
                    // Passing true also removes the notification.
                    stopForeground(true);
                    break;
                case ACTION_START_FOREGROUND:
                    showNotification(true);
                    break;
                case ACTION_INIT:
                    // The mode has to be set before initAudioManager, because initMusicPlayer
                    // reads playMode to decide which listeners to attach.
                    setPlayMode(MusicManager.musicMode);
                    initAudioManager();
                    break;
            }
        } else {
            setPlayMode(MusicManager.musicMode);
            initAudioManager();
        }
        return START_STICKY;
    }

    // Set the listeners
    public void setListeners(PlayListener listener, MusicTimer musicTimer,
                             NotificationListener notificationListener) {
        // musicTimer is used without a null check in mediaUpdater, so this must run before
        // startRepeatingTask.
        this.listener = listener;
        this.musicTimer = musicTimer;
        this.notificationListener = notificationListener;
    }

    /**
     * This is a notification to allow the user to return to the app
     */
    public void showNotification(boolean play) {

        // Open the activity
        Intent openSetlistIntent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses the activity if it is already at the top instead of stacking a new
        // copy.
        openSetlistIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All three PendingIntents use request code 0; play and next still stay distinct because
        // their intents carry different actions.
        PendingIntent openSetlistPendingIntent = PendingIntent.getActivity(this, 0, openSetlistIntent,
                PendingIntent.FLAG_MUTABLE);

        // Play / pause button
        Intent playIntent = new Intent(this, MusicService.class);
        playIntent.setAction(ACTION_PLAY);
        PendingIntent playPendingIntent = PendingIntent.getService(this, 0, playIntent,
                PendingIntent.FLAG_MUTABLE);

        // Skip track button
        Intent nextTrackIntent = new Intent(this, MusicService.class);
        nextTrackIntent.setAction(ACTION_NEXT);
        PendingIntent nextTrackPendingIntent = PendingIntent.getService(this, 0, nextTrackIntent,
                PendingIntent.FLAG_MUTABLE);

        // Without album art from the current track, the app's large icon is used.
        Bitmap icon = getAlbumArt(getApplicationContext());
        if (icon == null)
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon_large);

        // When play is true, the button shows the pause icon, so it always offers the action that
        // would change the current state.
        int resId = android.R.drawable.ic_media_play;
        if (play)
            resId = android.R.drawable.ic_media_pause;

        int buttonTitleId = R.string.content_description_play;
        if (play)
            buttonTitleId = R.string.content_description_pause;
        String buttonTitle = getString(buttonTitleId);

        Notification notification;

        // On Android O and later, the notification needs a channel and is given MediaStyle; older
        // versions add plain actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();

            NotificationCompat.Action playButton = new NotificationCompat.Action.Builder(
                    IconCompat.createWithResource(this, resId), buttonTitle, playPendingIntent).build();

            NotificationCompat.Action nextButton = new NotificationCompat.Action.Builder(
                    IconCompat.createWithResource(this, android.R.drawable.ic_media_next),
                    getString(R.string.content_description_next), nextTrackPendingIntent).build();

            // setShowActionsInCompactView(0, 1) keeps both the play and the next actions visible
            // when the notification is collapsed.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(getTitle()).setTicker(getString(R.string.app_name))
                    .setContentText(getArtist()).setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(icon).setContentIntent(openSetlistPendingIntent).setOngoing(true)
                    .addAction(playButton).addAction(nextButton)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0, 1));
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getTitle()).setTicker(getString(R.string.app_name))
                    .setContentText(getArtist()).setSmallIcon(R.drawable.notification_icon)
                    .setLargeIcon(icon).setContentIntent(openSetlistPendingIntent).setOngoing(true)
                    .addAction(resId, buttonTitle, playPendingIntent)
                    .addAction(android.R.drawable.ic_media_next,
                            getString(R.string.content_description_next), nextTrackPendingIntent);
            notification = builder.build();
        }

        // Run as a foreground service with the notification
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
            startForeground(SERVICE_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        else
            startForeground(SERVICE_ID, notification);
    }

    /*
     * Create a notification channel for newer Android versions
     */
    private void createNotificationChannel() {
        // The channel is created only when it is absent, so its name and low importance are fixed
        // at the first call.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, getString(R.string.content_description_play),
                            NotificationManager.IMPORTANCE_LOW);

            // Disable vibration
            notificationChannel.enableVibration(false);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Resets the position to 0 and creates a fresh player only once focus has been granted; with
     * no music, or when focus is refused, no player is created.
     */
    public void initAudioManager() {
        position = 0;

        // Set up system audio manager
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // If we have no music track, set the focus (it's still boolean) off
        if (MusicManager.getNoMusic()) {
            audioFocus = false;
            return;
        }

        // Request an audio focus to play the sound effects
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            // If we can't gain focus, report it and give up
            audioFocus = false;
            // Reports the refusal through ErrorHandler with code 5.
            ErrorHandler.handleErrors(getApplicationContext(), 5);
            return;
        }

        audioFocus = true;

        //create player
        player = new MediaPlayer();
        initMusicPlayer();
    }

    /*
     * Call this to re-request audio focus if it has been refused
     */
    private void requestFocus(boolean playTrack) {
        // Unlike initAudioManager, this keeps the existing player and, on success, continues the
        // call that was blocked by the missing focus.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        if (MusicManager.getNoMusic()) {
            audioFocus = false;
            return;
        }

        // Request an audio focus to play the sound effects
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            // If we can't gain focus, report it and give up
            audioFocus = false;
            ErrorHandler.handleErrors(getApplicationContext(), 5);
        } else {
            audioFocus = true;
            // playTrack restarts the current track from the beginning, while go resumes the player
            // where it paused.
            if (playTrack)
                playTrack();
            else
                go();
        }
    }

    /**
     * The partial wake lock keeps the CPU running during playback while the screen is off.
     */
    private void initMusicPlayer() {
        position = 0;
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

        // Listeners for streams only
        if (playMode == MODE_STREAM) {
            // Only stream mode needs onPrepared, because prepareAsync is used there; resource mode
            // replaces this player with one from MediaPlayer.create.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
        }
        //when playback ends
        player.setOnCompletionListener(this);
        //if there is an error
        player.setOnErrorListener(this);
    }

    //pass song list
    public void setList(ArrayList<Track> tracks) {
        // The list is kept by reference, so later changes the caller makes to it are visible here.
        this.tracks = tracks;
    }

    //playback methods
    public boolean isNull() {
        // Return false if we don't have a media player
        if (MusicManager.getNoMusic()) return false;
        // In no-music mode this reports false, so callers treat the player as present and do not
        // try to use it.
        return player == null;

    }

    /**
     * Returns null when there is no list or the position is past its end; getTitle follows the
     * same rule.
     */
    public String getArtist() {
        // Return the track artist
        if (tracks != null && tracks.size() > position)
            return tracks.get(position).getArtist();
        else return null;
    }

    public String getTitle() {
        // Return the track title
        if (tracks != null && tracks.size() > position)
            return tracks.get(position).getTitle();
        else return null;
    }

    /**
     * Takes art from one of two sources: if the track has an album id, the MediaStore album art
     * URI is read; otherwise the picture embedded in the track's raw resource is used. Any failure
     * returns null.
     */
    public Bitmap getAlbumArt(Context pContext) {
        if (tracks != null && tracks.size() > position) {
            Track track = tracks.get(position);

            Long albumId = track.getAlbum();

            if (albumId != null) {
                final Uri sArtworkUri =
                        Uri.parse("content://media/external/audio/albumart");

                Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);

                ContentResolver res = pContext.getContentResolver();
                // A failed open or a missing permission is swallowed and falls through to the null
                // return at the end.
                try (InputStream in = res.openInputStream(uri)) {
                    Bitmap artwork = BitmapFactory.decodeStream(in);
                    return artwork;
                } catch (IOException | SecurityException ignored) {
                }
            } else {
                final int RESOURCE = track.getResource();
                // A resource id of 0 means there is no resource to read.
                if (RESOURCE == 0) return null;

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // Get the image from it's resource
                    try (AssetFileDescriptor afd = pContext.getResources().openRawResourceFd(RESOURCE)) {
                        // The offset and length are needed because a raw resource is a slice of
                        // the APK file, not a file of its own.
                        mmr.setDataSource(
                                afd.getFileDescriptor(),
                                afd.getStartOffset(),
                                afd.getLength());

                        byte[] albumArt = mmr.getEmbeddedPicture();
                        if (albumArt != null) {
                            return BitmapFactory.decodeByteArray(albumArt, 0, albumArt.length);
                        }
                    } catch (Exception e) {
                        Log.e("AlbumArt", "Local file error", e);
                    }
                } finally {
                    try {
                        // The retriever is released in finally, so it is freed on every path,
                        // including the early return of the decoded bitmap.
                        mmr.release();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike the Bitmap overload, this uses the track's image URL and lets Picasso load it into
     * the view asynchronously.
     */
    public void getAlbumArt(Context pContext, ImageView imageView) {
        // Return if we have no image to load
        String imageUrl = null;
        if (tracks != null && tracks.size() > position)
            imageUrl = tracks.get(position).getImage();
        // No URL means the view is left unchanged.
        if (imageUrl == null || imageUrl.isEmpty()) return;

        // Load the image into the passed view
        Picasso.with(pContext).load(imageUrl).placeholder(new ColorDrawable(Color.TRANSPARENT))
               .error(new ColorDrawable(Color.TRANSPARENT)).into(imageView);
    }


    /**
     * Restarts the track at the current position from the beginning; the stream path starts
     * playing later in onPrepared, and the resource path starts at once.
     */
    public void playTrack() {
        // Return if we have no music track
        if (MusicManager.getNoMusic()) return;

        // Request focus if we don't have it
        if (!audioFocus) {
            // With the argument true, requestFocus calls playTrack again once focus is granted.
            requestFocus(true);
            return;
        }

        // Reset the player
        if (player == null) {
            player = new MediaPlayer();
            initMusicPlayer();
        }
        // reset returns the player to the idle state, which setDataSource requires.
        player.reset();

        //get song
        if(tracks != null && tracks.size() > 0) {
            // The track comes from the index set through setTrack or reset to 0 by the init
            // methods.
            Track song = tracks.get(position);
            switch (playMode) {
                case MODE_STREAM:
                    playStreamed(song);
                    break;
                case MODE_RESOURCES:
                    playResource(song);
                    break;
            }
        }
    }

    /**
     * Only moves the index; playTrack must be called afterwards to hear the new track.
     */
    public void setTrack(int trackIndex) {
        position = trackIndex;
    }

    /*
     * Used to play streamed audio
     */
    private void playStreamed(Track song) {
        // The track data string is used as the URI to stream.
        Uri trackUri = Uri.parse(song.getData());
        try {
            player.setDataSource(getApplicationContext(), trackUri);
            // Cleared before preparation and set again only in onPrepared.
            ready = false;
            player.prepareAsync();
        } catch (Exception e) {
            // Reports the failure through ErrorHandler with code 6.
            ErrorHandler.handleErrors(getApplicationContext(), 6);
            Log.e("MUSIC SERVICE", "Error setting data source", e);
        }
    }

    /*
     * Used to play audio from resources
     */
    private void playResource(Track song) {
        int RESOURCE = song.getResource();
        // The player from initMusicPlayer is released and replaced here by the one create returns.
        // That player may be null if the resource cannot be opened.
        if (player != null) player.release();
        player = MediaPlayer.create(getApplicationContext(), RESOURCE);
        // MediaPlayer.create returns a player that is already prepared, so it is ready at once.
        ready = true;
        if (player != null) {

            // If we have a song that is 1 minute long or less, loop it
            if (getDur() <= REPEAT_LIMIT)
                player.setLooping(true);

            player.start();
        }
        else {
            // Reports the failure through ErrorHandler with code 7.
            ErrorHandler.handleErrors(getApplicationContext(), 7);
        }
    }

    /**
     * A stopped player has to be prepared again; playTrack does that through reset and a new data
     * source.
     */
    public void stopPlayer() {
        // Return if we have no music track
        if  (MusicManager.getNoMusic()) return;

        if (player != null && ready)
            player.stop();
    }

    /**
     * Position in milliseconds, or 0 when there is no player.
     */
    public long getPosn() {
        if (player == null) return 0;
        return player.getCurrentPosition();
    }

    public long getDur() {
        if(player != null)
            return player.getDuration();
        else return 0;
    }

    /**
     * In no-music mode this reports the inverse of MainActivity.playbackPaused; an
     * IllegalStateException from the player is treated as not playing.
     */
    public boolean isPng() {
        // Return whether or not the track is paused if we have no music track
        if (MusicManager.getNoMusic()) return !MainActivity.playbackPaused;

        if(player == null) return false;
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Also shows the notification with a play button and sets playbackPaused, which makes
     * mediaUpdater freeze the elapsed time; both happen even in no-music mode.
     */
    public void pausePlayer() {

        // Pause the track if we have one
        if (!MusicManager.getNoMusic()) {
            if(player!= null) player.pause();
        }
        showNotification(false);
        MainActivity.playbackPaused =true;
    }

    /**
     * Pauses the player only, without touching the notification or the paused flag.
     */
    public void silent() {
        if(player != null)player.pause();
    }

    /**
     * Resumes from the current position, without a reset.
     */
    public void go() {
        // Return if we have no music track
        if (MusicManager.getNoMusic()) return;

        // Request focus if we don't have it
        if (!audioFocus) {
            requestFocus(false);
            return;
        }

        if(player != null) player.start();
    }

    /**
     * Reads the playing state before stopping, so the track restarts from its beginning only if it
     * was playing.
     */
    public void restart() {
        boolean isPlaying = isPng();

        stopPlayer();

        if(isPlaying) playTrack();
    }

    /**
     * Binding does not start the service; onStartCommand runs only for started intents.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        //return binder
        return musicBind;
    }

    //error handling
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Reports the error with code 7, then resets the player to idle; returning false tells
        // MediaPlayer the error was not handled.
        ErrorHandler.handleErrors(getApplicationContext(), 7);
        mp.reset();
        return false;
    }

    /**
     * Reached only in stream mode, after prepareAsync.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        //start playback
        ready = true;
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * The static player is set to null, so a later instance builds a new one instead of reusing a
     * released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release the player and audio manager
        if (player != null) player.release();
        // Gives audio focus back to the system.
        if (audioManager != null) audioManager.abandonAudioFocus(this);

        player = null;

        isRunning = false;
    }

    /*
     * Handle audio focus changes
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Reacts to focus changes from the system.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:

                // Gain focus and turn the music back up
                audioFocus = true;
                if (player == null) {
                    player = new MediaPlayer();
                    initMusicPlayer();
                }
                // Restores full volume after a duck.
                player.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:

                // Lose focus and pause the track
                audioFocus = false;
                // Checking isNull first avoids calling pausePlayer when there is no player, in
                // which case isPng would report false anyway.
                if (!isNull() && isPng()) pausePlayer();
                // Tells the listener that focus is gone for good.
                if (listener != null) listener.audioLoss();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                // Pause the track
                if (isPng()) pausePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                // Lower the volume and keep playing
                if (playMode == MODE_STREAM || playMode == MODE_RESOURCES) {
                    // Ducks to 40% volume; an AUDIOFOCUS_GAIN sets it back to full.
                    if (player != null) player.setVolume(0.4f, 0.4f);
                }
                break;
        }
    }

    /**
     * Static, so it can run before the service has a player; it stops any player that is playing
     * before the mode changes.
     */
    public static void setPlayMode(int mode) {
        // Stop the current media player
        if (playMode == MODE_STREAM || playMode == MODE_RESOURCES) {
            try {
                if (MusicService.player != null && MusicService.player.isPlaying())
                    MusicService.player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Music mode 3 plays from resources, every other mode streams
        switch (mode) {
            default:
                // Every mode other than MusicManager.FREE_MUSIC falls into default, which selects
                // streaming.
                if (MusicService.playMode != MODE_STREAM) {
                    MusicService.playMode = MODE_STREAM;
                }
                break;
            case MusicManager.FREE_MUSIC:
                if (MusicService.playMode != MODE_RESOURCES) {
                    MusicService.playMode = MODE_RESOURCES;
                }
                break;
        }
    }

    /*
     * Starts the handler that will update all media detail displays
     */
    public synchronized void startRepeatingTask() {
        // Resets every counter and runs the first tick directly on the calling thread; later ticks
        // come through mHandler.
        STOP = false;
        timer = 0;
        timeOffset = 0;
        hasPaused = false;
        startTime = Calendar.getInstance().getTimeInMillis();
        mediaUpdater.run();
    }

    /*
     * Stops the handler that will update all media detail displays
     */
    public synchronized void stopRepeatingTask() {
        // Saves the elapsed time, so a later tick with hasPaused set can continue from it.
        timeOffset = timer;
        hasPaused = true;
        if (mHandler != null) mHandler.removeCallbacks(mediaUpdater);
        STOP = true;
    }

    // Run the handler
    private final Runnable mediaUpdater = new Runnable() {
        @Override
        public void run() {
            // Each tick checks this first, so a tick that was already posted ends the loop instead
            // of rescheduling.
            if (STOP) {
                stopRepeatingTask();
            } else {
                // The loop also ends when MainActivity.musicSrv is null.
                if (MainActivity.musicSrv != null) {
                    if (!MainActivity.playbackPaused) {
                        long t = Calendar.getInstance().getTimeInMillis();
                        if (hasPaused) {
                            // For example, timeOffset 30000 and t 100000 give startTime 70000, so
                            // the next timer value continues from 30000.
                            startTime = t - timeOffset;
                            hasPaused = false;
                        }
                        // For example, startTime 1000 and t 6000 give timer 5000.
                        timer = (int) (t - startTime);
                        musicTimer.updateDisplays(timer);
                    } else {
                        // While paused, the timer value is frozen, and the loop keeps polling for
                        // the resume.
                        timeOffset = timer;
                        hasPaused = true;
                    }
                    // Reschedules itself every mInterval ms until the STOP flag is set or musicSrv
                    // is null.
                    if (mHandler != null) mHandler.postDelayed(mediaUpdater, mInterval);
                } else {
                    stopRepeatingTask();
                }
            }
        }
    };

    // Listener interfaces
    public interface PlayListener {
        /**
         * Called when focus is lost for good.
         */
        void audioLoss();
    }

    public interface MusicTimer {
        /**
         * Receives the elapsed play time in milliseconds.
         */
        void updateDisplays(int time);
    }

    public interface NotificationListener {
        /**
         * playButton and nextButton receive taps on the notification's two action buttons.
         */
        void playButton();

        void nextButton();
    }
}
