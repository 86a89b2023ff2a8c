/*
 * Shows the legal screen: a toolbar whose title text view is resized after layout, and a list of
 * expandable legal sections filled from two resource arrays. setTitle is overridden to write into
 * that text view, so the title first shows getTitle() and is then replaced by the activity's
 * manifest label when one is found. The toolbar offers a back item, and three buttons hand off to
 * SocialMediaUtils for email, Facebook and Twitter. ButterKnife.bind must run right after
 * setContentView, since every later step uses the bound views.
 */
package com.welrivex.brushdj;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrivex.brushdj.common.FullscreenColourActivity;

public class LegalActivity extends FullscreenColourActivity {

    @BindView(R.id.legal_list)
    RecyclerView rView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Goes through the override below, so the activity title lands in the toolbar's own text
        // view.
        setTitle(getTitle());
        // Widen the title so it stays centred in the toolbar
        toolbar.postDelayed(new Runnable(){
            @Override
            public void run(){
                int toolbarWidth = toolbar.getWidth();
                int titleWidth = toolbarTitle.getWidth();
                int diff = toolbarWidth - titleWidth;
                // Runs only when the title is narrower than the toolbar but wider than half of it;
                // e.g. toolbar 1000 and title 800 give diff 200, and 1000 > 400, so width becomes
                // 600.
                if(diff > 0 && toolbarWidth > diff*2){
                    int width = toolbarWidth-diff*2;
                    toolbarTitle.setMinimumWidth(width);
                    toolbarTitle.getLayoutParams().width = width;
                }
            }
        },0 );

        String[] titles = getResources().getStringArray(R.array.legal_title_array);
        CharSequence[] texts = getResources().getTextArray(R.array.legal_text_array);

        rView.setLayoutManager(new LinearLayoutManager(this));
        rView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.faq_divider_height)));
        ExpandableItemAdapter adapter = new ExpandableItemAdapter(this, texts, titles);
        rView.setAdapter(adapter);

        int resId = 0;
        try {
            ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), 0);
            resId = activityInfo.labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (resId > 0) {
            // Activity.setTitle(int) resolves the text and calls the CharSequence override below.
            setTitle(resId);
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_back){
            onBackPressed();
        }
        // The back item is acted on, but the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        //slide animation
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @OnClick(R.id.brushdj_email)
    public void email(){
        SocialMediaUtils.sendEmail(this);
    }

    @OnClick(R.id.brushdj_facebook)
    public void facebook(){
        SocialMediaUtils.facebook(this);
    }

    @OnClick(R.id.brushdj_twitter)
    public void twitter(){
        SocialMediaUtils.twitter(this);
    }

}
