/*
 * Shows a swipeable set of info pages, picked by a radio group, with a row of dot indicators that
 * follows the current page. onCreate binds the views and loads the first set through setAdapter.
 * It shows a one-time dialog gated by a shared preference, then wires the radio group so each
 * choice rebuilds the pager and its indicators together. A page-change listener swaps the
 * indicator drawables and focuses the page whose tag InfoViewPager sets as "page" plus its
 * position. showTutorial creates the ShowcaseView kept in sv; both the radio listener and the
 * info1 click hide it if it is still showing.
 */
package com.welrivex.brushdj;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.amlcurran.showcaseview.ShowcaseDrawer;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.welrivex.brushdj.common.FullscreenColourActivity;

@SuppressWarnings("FieldCanBeLocal")
public class InfoActivity extends FullscreenColourActivity {

    /**
     * Preference key read in onCreate. The default of true means the dialog appears on every
     * launch until this key has been written as false.
     */
    public static final String INFO_FIRST_RUN = "infoFirstrun";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.info_pager) ViewPager vpager;
    @BindView(R.id.indicator_container) LinearLayout indicatorContainer;
    @BindView(R.id.info_choices) RadioGroup rGroup;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.swipe_area) View swipe;
    /**
     * Null until showTutorial runs, which is why every use checks for null first.
     */
    private ShowcaseView sv;

    /**
     * These constants are text-array resource ids used as switch labels in setAdapter. Any other
     * id falls to the less-than-3 array.
     */
    private static final int LESSTHAN_3 = R.array.lessthan_3_info;
    private static final int THREE_TO_SIX = R.array.three_to_six_info;
    private static final int SEVEN_PLUS = R.array.seven_plus_info;
    private static final int ADULT = R.array.adult_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must run before any bound field is used. It fills toolbar, vpager and the other
        // annotated fields through InfoActivity_ViewBinding.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Sends the activity title through the overridden setTitle, so it lands in toolbarTitle
        // rather than the action bar.
        setTitle(getTitle());

        // A zero delay still queues the work until after onCreate returns. Before layout both
        // widths are 0, which makes centreWidth 0 and skips the block. With a toolbar of 1000 and
        // a title of 800, centreWidth is 200 and the title width becomes 600, centred.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int toolbarWidth = toolbar.getWidth();
                int centreWidth = toolbarWidth - toolbarTitle.getWidth();
                if (centreWidth > 0 && toolbarWidth > centreWidth * 2) {
                    toolbarTitle.setMinimumWidth(toolbarWidth - centreWidth * 2);
                    toolbarTitle.getLayoutParams().width = toolbarWidth - centreWidth * 2;
                }
            }
        }, 0);

        vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Updates by index, so it relies on setAdapter having built exactly one indicator
                // per page.
                for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                    ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
                    indicator.setImageDrawable(i == position ? ContextCompat.getDrawable(InfoActivity.this, R.drawable.pager_indicator_selected) : ContextCompat.getDrawable(InfoActivity.this, R.drawable.pager_indicator_unselected));
                }

                // Matches the tag InfoViewPager gives each page. v is null when the page has not
                // been instantiated, so nothing is focused.
                View v = vpager.findViewWithTag("page" + position);
                if (v != null) {
                    v.requestFocus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Loads the first set to agree with the info1 button that is checked just below.
        setAdapter(LESSTHAN_3);

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        // The flag is written straight after show, so the dialog appears only once, however it is
        // dismissed.
        if (prefs.getBoolean(INFO_FIRST_RUN, true)) {

            FirstRunDialog dialog = FirstRunDialog.newInstance(getString(R.string.info_firstrun), true, false, false);
            dialog.show(getSupportFragmentManager(), INFO_FIRST_RUN);

            prefs.edit().putBoolean(INFO_FIRST_RUN, false).apply();

        }

        // Checked before the listener is registered, so this initial check does not call
        // setAdapter a second time.
        rGroup.check(R.id.info1);

        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The tutorial is hidden before the pager is rebuilt for the new choice.
                if (sv != null && sv.isShowing()) {
                    sv.hide();
                }

                // A checked id with no case leaves the current pages unchanged.
                switch(checkedId) {
                    case R.id.info1:
                        setAdapter(LESSTHAN_3);
                        break;
                    case R.id.info2:
                        setAdapter(THREE_TO_SIX);
                        break;
                    case R.id.info3:
                        setAdapter(SEVEN_PLUS);
                        break;
                    case R.id.info4:
                        setAdapter(ADULT);
                        break;
                }

            }
        });

        swipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards touches in the swipe area to the pager and returns its result. The v !=
                // vpager test keeps the pager from being fed its own events if this listener is
                // ever attached to it.
                return v != vpager && vpager.onTouchEvent(event);
            }
        });

    }

    /**
     * Tapping info1 when it is already checked fires no checked-change event, so this click
     * handler is what hides the tutorial in that case.
     */
    @OnClick(R.id.info1)
    public void click() {
        if (sv != null && sv.isShowing()) {
            sv.hide();
        }
    }

    /**
     * Highlights the radio group using InfoShowcaseDrawer, with an empty title and text and no
     * button; a touch outside hides it. The result is stored in sv so that later choices can hide
     * it.
     */
    public void showTutorial() {

        ShowcaseDrawer drawer = new InfoShowcaseDrawer(getResources());

        ShowcaseView.Builder builder = new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(rGroup))
                .setContentTitle("")
                .setContentText("")
                .hideOnTouchOutside()
                .setShowcaseDrawer(drawer)
                .setStyle(R.style.TutorialTheme);

        sv = builder.build();
        sv.hideButton();
        sv.setDetailTextAlignment(Layout.Alignment.ALIGN_CENTER);

    }

    /**
     * Activity.setTitle(int) resolves the text and calls this overload, so both forms end up on
     * the custom toolbar TextView.
     */
    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    /**
     * Picks the text array for arrayId and rebuilds the indicators with the first one selected. It
     * then installs a fresh adapter and reapplies the manifest label as the title.
     */
    private void setAdapter(int arrayId) {

        CharSequence[] infoArray;

        switch (arrayId) {
            case THREE_TO_SIX:
                infoArray = getResources().getTextArray(R.array.three_to_six_info);
                break;

            case SEVEN_PLUS:
                infoArray = getResources().getTextArray(R.array.seven_plus_info);
                break;

            case ADULT:
                infoArray = getResources().getTextArray(R.array.adult_info);
                break;

            default:
                infoArray = getResources().getTextArray(R.array.lessthan_3_info);
                break;
        }

        // A single params object is shared by every indicator in the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int indicatorMargin = getResources().getDimensionPixelSize(R.dimen.pager_indicator_margin);

        params.setMargins(indicatorMargin, 0, indicatorMargin, 0);

        // Clears the previous set's dots. For example, switching from a 5-entry array to a 3-entry
        // array leaves exactly 3 dots.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < infoArray.length; i++) {
            Drawable indicatorDrawable = i == 0 ? ContextCompat.getDrawable(this, R.drawable.pager_indicator_selected) : ContextCompat.getDrawable(this, R.drawable.pager_indicator_unselected);
            ImageView indicator = new ImageView(this);
            indicator.setLayoutParams(params);
            indicator.setImageDrawable(indicatorDrawable);
            indicatorContainer.addView(indicator);
        }

        // A new adapter puts the pager back on page 0 without calling onPageSelected, which is why
        // index 0 is marked selected in the loop above.
        vpager.setAdapter(new InfoViewPager(this, infoArray));

        {
            int label = 0;
            try {
                // labelRes is 0 when the manifest gives no label resource. If the lookup fails,
                // label stays 0 and the title is left unchanged.
                label = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (label > 0) {
                setTitle(label);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_back) {
            // Falls through to super after going back, so the item is still passed on.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the animation replaces the default transition for this back
        // navigation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
