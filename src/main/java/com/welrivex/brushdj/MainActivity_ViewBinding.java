/*
 * Wires the main screen's views into fields of a MainActivity and routes taps on the left drawer
 * toggle to its toggleDrawer method. The constructor looks up each required view by id inside a
 * source view and keeps the toggle view so that unbind can detach its listener later. unbind may
 * run only once: it nulls every bound field on the activity and drops its own reference to it.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrivex.brushdj.libs.MarqueeTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  private View leftDrawerToggleView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set, that is,
   * after setContentView.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
    target.lDrawerList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'lDrawerList'", ListView.class);
    // One lookup serves both the lDrawerToggle field and the click handler; if the id is absent,
    // the lookup throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.left_drawer_toggle, "field 'lDrawerToggle' and method 'toggleDrawer'");
    target.lDrawerToggle = Utils.castView(view, R.id.left_drawer_toggle, "field 'lDrawerToggle'", ImageView.class);
    leftDrawerToggleView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap calls toggleDrawer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleDrawer();
      }
    });
    target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
    target.rDrawerList = Utils.findRequiredViewAsType(source, R.id.info_menu_list, "field 'rDrawerList'", ListView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarExtra = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'toolbarExtra'", MarqueeTextView.class);
    target.streakCount = Utils.findRequiredViewAsType(source, R.id.streak_count, "field 'streakCount'", TextView.class);
    target.streakLabel = Utils.findRequiredViewAsType(source, R.id.streak_label, "field 'streakLabel'", TextView.class);
    target.streakChip = Utils.findRequiredViewAsType(source, R.id.streak_chip, "field 'streakChip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the check above instead of touching
    // fields that are already null.
    this.target = null;

    target.leftDrawer = null;
    target.lDrawerList = null;
    target.lDrawerToggle = null;
    target.rightDrawer = null;
    target.rDrawerList = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.toolbarExtra = null;
    target.streakCount = null;
    target.streakLabel = null;
    target.streakChip = null;

    // The anonymous listener holds the activity, so removing it stops the toggle view from keeping
    // the activity reachable after unbind.
    leftDrawerToggleView.setOnClickListener(null);
    leftDrawerToggleView = null;
  }
}
