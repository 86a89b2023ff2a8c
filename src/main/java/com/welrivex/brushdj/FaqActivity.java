/*
 * Sets up the FAQ screen: a toolbar whose own text view shows the title, and a spaced list built
 * from parallel question and answer arrays. The manifest label of this activity, when it has one,
 * is the last title applied.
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

import com.welrivex.brushdj.common.FullscreenColourActivity;

/**
 * Frequently asked questions: a list of questions that each open to show their answer.
 */
public class FaqActivity extends FullscreenColourActivity {

    private Toolbar toolbar;

    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        RecyclerView rView = findViewById(R.id.faq_list);

        setSupportActionBar(toolbar);
        setTitle(getTitle());
        // Widen the title so it stays centred in the toolbar
        toolbar.postDelayed(new Runnable(){
            @Override
            public void run(){
                // Posting defers this until the toolbar is attached and laid out, so both widths
                // are measured rather than 0.
                int toolbarWidth = toolbar.getWidth();
                int titleWidth = toolbarTitle.getWidth();
                int diff = toolbarWidth - titleWidth;
                // Acts only when the title is narrower than the toolbar yet more than half as
                // wide, since toolbarWidth > 2*diff is the same as 2*titleWidth > toolbarWidth.
                if(diff > 0 && toolbarWidth > diff*2){
                    int width = toolbarWidth-diff*2;
                    toolbarTitle.setMinimumWidth(width);
                    toolbarTitle.getLayoutParams().width = width;
                }
            }
        },0 );

        String[] questions = getResources().getStringArray(R.array.faq_question_array);
        // getTextArray keeps each answer's styled spans, which the links in the list need;
        // getStringArray would drop them.
        CharSequence[] answers = getResources().getTextArray(R.array.faq_answer_array);

        rView.setLayoutManager(new LinearLayoutManager(this));
        rView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.faq_divider_height)));
        rView.setAdapter(new ExpandableItemAdapter(this, answers, questions));

        int resId = 0;
        try {
            ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), 0);
            resId = activityInfo.labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // resId stays 0 if the activity has no label of its own or the lookup fails, and the title
        // from getTitle then stands.
        if (resId > 0) {
            setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int) resolves the text and calls this overload, so both forms end in
        // toolbarTitle.
        toolbarTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_back){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_right, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set after super finishes the activity, so it applies to that
        // exit.
        super.onBackPressed();

        //slide animation
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
