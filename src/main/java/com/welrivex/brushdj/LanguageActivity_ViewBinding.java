/*
 * Connects LanguageActivity's annotated fields to views found under a source view. It routes list
 * item clicks to onItemClick with the row position and toolbar_back clicks to back(). The
 * one-argument constructor uses the activity's decor view as the source. unbind clears the fields
 * and both listeners and may run only once; a second call throws.
 */
package com.welrivex.brushdj;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View languageListView;
  private View toolbarBackView;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the item listener. castView then checks that the view
    // really is a ListView.
    view = Utils.findRequiredView(source, R.id.language_list, "field 'languageList' and method 'onItemClick'");
    target.languageList = Utils.castView(view, R.id.language_list, "field 'languageList'", ListView.class);
    languageListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is forwarded; the parent, row view and id are dropped.
        target.onItemClick(p2);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    // The debouncing listener collapses rapid repeated taps into a single call to back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.languageList = null;
    target.toolbarTitle = null;

    ((AdapterView<?>) languageListView).setOnItemClickListener(null);
    // The listeners are detached before the stored views are dropped, so the views keep no
    // reference to this activity.
    languageListView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
