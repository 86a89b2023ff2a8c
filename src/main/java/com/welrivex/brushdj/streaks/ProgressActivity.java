/*
 * Hosts the progress screen: a toolbar with its own title view and back button, above tabs that
 * switch between the streaks and milestones pages of a ViewPager2. Views are bound first, so the
 * overridden setTitle can write into the toolbar title view. It logs a dashboard-view event on
 * open and a tab-tap event for each later tab selection or reselection, whenever the shared
 * analytics instance is set.
 */
package com.welrivex.brushdj.streaks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welrivex.brushdj.BrushDJApplication;
import com.welrivex.brushdj.R;
import com.welrivex.brushdj.common.FullscreenColourActivity;

public class ProgressActivity extends FullscreenColourActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_back) View back;

    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.view_pager) ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        setContentView(R.layout.activity_progress);
        // Binding must happen before any use of toolbar, back or tabs below, since those fields
        // are null until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Hides the action bar's own title so that only toolbarTitle shows text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The resource-id setTitle resolves the string and calls the overridden
        // setTitle(CharSequence), which sets toolbarTitle.
        setTitle(R.string.title_activity_progress);
        back.setOnClickListener(v -> onBackPressed());

        // The tab labels set next assume page 0 is streaks, matching the adapter's order.
        ProgressPagerAdapter adapter = new ProgressPagerAdapter(this);
        viewPager.setAdapter(adapter);

        new TabLayoutMediator(tabs, viewPager, (tab, position) ->
            tab.setText(position == 0 ? "Streaks" : "Milestones")
        ).attach();

        // Analytics: open
        if (BrushDJApplication.mFirebaseAnalytics != null) {
            BrushDJApplication.mFirebaseAnalytics.logEvent("view_streak_dashboard", new Bundle());
        }

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The mediator's attach above has already made the initial default selection.
            private boolean initialHandled = tabs.getSelectedTabPosition() != TabLayout.Tab.INVALID_POSITION;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skip initial default selection, if still to come, to avoid immediate streaks tap on open
                if (!initialHandled) { initialHandled = true; return; }
                // Without an analytics instance, taps are not logged.
                if (BrushDJApplication.mFirebaseAnalytics == null) return;
                // Position 0 maps to the streaks event and every other position to the milestones
                // event.
                String name = tab.getPosition() == 0 ? "tap_streaks_tab" : "tap_milestones_tab";
                BrushDJApplication.mFirebaseAnalytics.logEvent(name, new Bundle());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { /* no-op */ }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the same tab counts as a tap as well
                if (BrushDJApplication.mFirebaseAnalytics == null) return;
                String name = tab.getPosition() == 0 ? "tap_streaks_tab" : "tap_milestones_tab";
                BrushDJApplication.mFirebaseAnalytics.logEvent(name, new Bundle());
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Every setTitle call goes to the toolbar title view, so it needs toolbarTitle bound
        // first.
        toolbarTitle.setText(title);
    }
}
