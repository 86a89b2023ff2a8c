/*
 * Shows the sponsor screen: a toolbar titled from the activity's manifest label and three contact
 * buttons that hand off to SocialMediaUtils for email, Facebook and Twitter. Leaving, through the
 * menu's back item or the system Back, plays a left-to-right slide.
 */
package com.welrivex.brushdj;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrivex.brushdj.common.FullscreenColourActivity;

public class SponsorActivity extends FullscreenColourActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @OnClick(R.id.brushdj_email)
    public void email() {
        SocialMediaUtils.sendEmail(this);
    }

    @OnClick(R.id.brushdj_facebook)
    public void facebook() { SocialMediaUtils.facebook(this); }

    @OnClick(R.id.brushdj_twitter)
    public void twitter() { SocialMediaUtils.twitter(this); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Puts the current title into the toolbar TextView before the manifest label id is looked
        // up further down.
        setTitle(getTitle());

        // Centre toolbar title if it will fit in centre. otherwise allow left alignment.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same sizing as the settings toolbar. A title wider than half the toolbar is set
                // to twice its own width minus the toolbar's; for example, a 700 px title in a
                // 1000 px toolbar becomes 400 px.
                int width = toolbar.getWidth();
                int centreWidth = width - toolbarTitle.getWidth();
                if (centreWidth>0 && width > centreWidth * 2) {
                    width = width - (centreWidth * 2);
                    toolbarTitle.setMinimumWidth(width);
                    toolbarTitle.getLayoutParams().width = width;
                }
            }
        }, 0);

        int titleId = 0;
        try {
            // labelRes is 0 when no label resource is declared, which leaves the title taken from
            // getTitle.
            titleId = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (titleId > 0) setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int) resolves the text and calls this override, so both title calls
        // land in toolbarTitle.
        toolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_right, whose menu_back item is handled below.
        getMenuInflater().inflate(R.menu.menu_right, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_back) {
            // Back is handled here, yet the item is still passed to super and its result is
            // returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides in from the left, the reverse of the settings screen's exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
