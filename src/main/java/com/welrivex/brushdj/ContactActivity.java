/*
 * Contact screen with link-enabled text and buttons that forward to SocialMediaUtils for email and
 * two social networks. The toolbar title is a separate TextView, and setTitle is overridden to
 * write into it. onCreate first sets the title from the activity title, then from the manifest
 * label when one exists. Back, from the menu or from the system, slides the screen out to the
 * right.
 */
package com.welrivex.brushdj;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrivex.brushdj.common.FullscreenColourActivity;

public class ContactActivity extends FullscreenColourActivity {

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.toolbar_title) TextView toolbarTitle;
	@BindView(R.id.contact_text) TextView text;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		ButterKnife.bind(this);

		text.setMovementMethod(LinkMovementMethod.getInstance());

		setSupportActionBar(toolbar);
		setTitle(getTitle());

		// Posted rather than run inline, because widths are still zero during onCreate. Example:
		// toolbar 1000 and title 800 give difference 200, so the title is widened to 1000 - 400 =
		// 600. A title no wider than half the toolbar, or as wide as it, is left alone.
		toolbar.postDelayed(new Runnable() {
			@Override
			public void run() {
				final int toolbarWidth = toolbar.getWidth();
				final int difference = toolbarWidth - toolbarTitle.getWidth();

				if (difference > 0 && toolbarWidth > 2 * difference) {
					final int expectedWidth = toolbarWidth - (2 * difference);
					toolbarTitle.setMinimumWidth(expectedWidth);
					toolbarTitle.getLayoutParams().width = expectedWidth;
				}
			}
		}, 0);

		int labelRes = 0;
		try {
			labelRes = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// labelRes stays 0 when the activity has no label of its own or the lookup fails, and then
		// the title set above remains.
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
		getMenuInflater().inflate(R.menu.menu_right, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id == R.id.menu_back) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.email)
	public void email() {
		SocialMediaUtils.sendEmail(this);
	}

	@OnClick(R.id.facebook)
	public void facebook() {
		SocialMediaUtils.facebook(this);
	}

	@OnClick(R.id.twitter)
	public void twitter() {
		SocialMediaUtils.twitter(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
