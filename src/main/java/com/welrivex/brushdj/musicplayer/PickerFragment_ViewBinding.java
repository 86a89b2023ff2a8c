/*
 * Connects PickerFragment to its inflated layout. It assigns the list and title views to lView and
 * title, sends list item clicks to choose(view, position), and sends close taps to close() through
 * a debouncing listener. unbind clears the fields and listeners; calling it twice throws
 * IllegalStateException.
 */
package com.welrivex.brushdj.musicplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrivex.brushdj.R;

public class PickerFragment_ViewBinding implements Unbinder {
  private PickerFragment target;

  /**
   * Held here so unbind can detach the item listener after target.lView is cleared.
   */
  private View playlistListView;

  private View playlistCloseView;

  public PickerFragment_ViewBinding(final PickerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.playlist_list, "field 'lView' and method 'choose'");
    target.lView = Utils.castView(view, R.id.playlist_list, "field 'lView'", ListView.class);
    playlistListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the row view and position; the row id is dropped.
        target.choose(p1, p2);
      }
    });
    // The title has no listener, so unbind only has to set the field to null.
    target.title = Utils.findRequiredViewAsType(source, R.id.picker_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playlist_close, "method 'close'");
    playlistCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lView = null;
    target.title = null;

    ((AdapterView<?>) playlistListView).setOnItemClickListener(null);
    playlistListView = null;
    playlistCloseView.setOnClickListener(null);
    playlistCloseView = null;
  }
}
