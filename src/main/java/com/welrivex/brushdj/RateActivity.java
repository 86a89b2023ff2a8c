/*
 * Shows the rate-and-share screen: one button opens the app's store page, and others hand off to
 * the email, Facebook and Twitter helpers. The intent extra "side" records which way the screen
 * was opened. It chooses the toolbar padding, whether the back view or the right-hand menu
 * appears, and which slide animations play on leaving. The toolbar's own title is hidden, and
 * title text goes to a separate TextView that is resized after layout.
 */
package com.welrivex.brushdj;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrivex.brushdj.common.FullscreenColourActivity;

public class RateActivity extends FullscreenColourActivity {
    /**
     * True unless the launching intent passes side=false; it is read once in onCreate.
     */
    private boolean left;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    View back;

    @OnClick(R.id.rate_btn)
    public void rate(View v) {
        // Opens the store listing through the market: scheme, which resolves only if a store app
        // handles it.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+"uk.co.appware.brushdj"));
        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            // No app-store application is installed; ignore.
        }
    }

    @OnClick(R.id.brushdj_email)
    public void email() {
        SocialMediaUtils.sendEmail(this);
    }

    @OnClick(R.id.brushdj_facebook)
    public void facebook() {
        SocialMediaUtils.facebook(this);
    }

    @OnClick(R.id.brushdj_twitter)
    public void twitter() {
        SocialMediaUtils.twitter(this);
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ButterKnife.bind(this);
        left = getIntent().getBooleanExtra("side",true);


        /*
         * Actionbar / toolbar setup
         */
        setSupportActionBar(toolbar);
        // Must run after ButterKnife.bind, because the overridden setTitle writes to toolbarTitle,
        // which is null before binding.
        setTitle(getTitle());
        // Posting with a zero delay defers the measurement until after the first layout pass, when
        // the widths are no longer 0. For example, a toolbar of 1080 and a title of 900 give diff
        // 180 and a title width of 1080-360=720.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int toolbarWidth = RateActivity.this.toolbar.getWidth();
                int diff = toolbarWidth - RateActivity.this.toolbarTitle.getWidth();
                if (diff > 0 && toolbarWidth > 2 * diff) {
                    int width = toolbarWidth - 2 * diff;
                    RateActivity.this.toolbarTitle.setMinimumWidth(width);
                    RateActivity.this.toolbarTitle.getLayoutParams().width = width;
                }

            }
        }, 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // When opened from the left, padding goes on top and four times as much on the right, and
        // the back view is made visible.
        if(left) {
            int padding = getResources().getDimensionPixelSize(R.dimen.right_toolbar_padding_top);
            toolbar.setPadding(0,padding,padding*4,0);
            back.setVisibility(View.VISIBLE);
        }
        int labelRes = 0;
        try {
            // labelRes is 0 when the manifest gives this activity no label resource; in that case
            // the title set above is kept.
            labelRes = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (labelRes > 0) {
            setTitle(labelRes);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the right-side variant gets the menu holding menu_back, because the left variant
        // shows its own back view instead.
        if(!left) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_right, menu);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_back){
            onBackPressed();
        }

        // Calls super even after handling menu_back, so the item also reaches the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides the opposite way from the side the screen was opened on.
        if(left) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
