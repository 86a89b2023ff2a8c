/*
 * Shows a screen with linked text and email, Facebook and Twitter buttons, laid out for the side
 * it was opened from. The boolean extra "side" defaults to true when absent. It chooses between a
 * padded toolbar with a visible back view and a right-hand menu with a back item, and it also
 * chooses the slide animation used when leaving. The title goes into a custom TextView instead of
 * the action bar, so setTitle is overridden and must only run after ButterKnife.bind has filled
 * toolbarTitle.
 */
package com.welrivex.brushdj;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrivex.brushdj.common.FullscreenColourActivity;

public class VoteActivity extends FullscreenColourActivity {

    @BindView(R.id.toolbar_back)
    View back;
    @BindView(R.id.vote_text)
    TextView text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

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

    private boolean left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);

        ButterKnife.bind(this);

        // LinkMovementMethod makes links inside vote_text respond to taps; without it they are
        // drawn but do nothing.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        left = getIntent().getBooleanExtra("side", true);


        setSupportActionBar(toolbar);
        // The action bar's own title is hidden because toolbarTitle shows the title instead.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (left) {
            int padding = getResources().getDimensionPixelSize(R.dimen.right_toolbar_padding_top);
            toolbar.setPadding(0,padding,padding*4,0);
            back.setVisibility(View.VISIBLE);
        }


        // Goes through the override below, copying the activity's current title into toolbarTitle.
        setTitle(getTitle());

        // Posted so the widths are read after the views are laid out; during onCreate they are
        // still zero.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = toolbar.getWidth();
                int diff = width - toolbarTitle.getWidth();
                // Only resizes the title when the toolbar is wider than it, and by less than half.
                if (diff > 0 && width > diff * 2) {
                    // The new width is twice the title width minus the toolbar width: a toolbar of
                    // 400 and a title of 300 give diff 100, 400 > 200 passes, and the title
                    // becomes 200.
                    width -= diff * 2;
                    toolbarTitle.setMinimumWidth(width);
                    toolbarTitle.getLayoutParams().width = width;
                }
            }
        },0);

        int label = 0;
        try {
            // Reads the label resource declared for this activity; if the lookup throws or no
            // label is declared, label stays 0 and the title set earlier stands.
            label = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Activity.setTitle(int) resolves the text and calls setTitle(CharSequence), so this also
        // lands in toolbarTitle.
        if (label > 0) setTitle(label);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the right-side layout gets a menu, carrying the menu_back item handled below; the
        // left side uses the back view instead.
        if (!left) getMenuInflater().inflate(R.menu.menu_right, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_back) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition has to follow the finish that super.onBackPressed starts, or
        // the default animation plays instead.
        if (left) overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        else overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
