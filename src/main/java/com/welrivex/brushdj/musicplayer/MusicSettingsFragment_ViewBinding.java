/*
 * Wires MusicSettingsFragment to its inflated layout. The constructor finds the list and close
 * views in source, stores the list in target.lView, sends list item clicks to itemClick(position),
 * and sends close taps to close() through a debouncing listener. unbind undoes all of this and may
 * run only once; a second call throws IllegalStateException.
 */
package com.welrivex.brushdj.musicplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrivex.brushdj.R;

public class MusicSettingsFragment_ViewBinding implements Unbinder {
  private MusicSettingsFragment target;

  /**
   * Kept so unbind can still reach the list and detach its item listener after target.lView has
   * been set to null.
   */
  private View musicSettingsListView;

  private View musicSettingsCloseView;

  public MusicSettingsFragment_ViewBinding(final MusicSettingsFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that findRequiredView raises when source has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.music_settings_list, "field 'lView' and method 'itemClick'");
    target.lView = Utils.castView(view, R.id.music_settings_list, "field 'lView'", ListView.class);
    musicSettingsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position reaches the fragment; the row view and row id are dropped.
        target.itemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_settings_close, "method 'close'");
    musicSettingsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MusicSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail the null check above.
    this.target = null;

    target.lView = null;

    ((AdapterView<?>) musicSettingsListView).setOnItemClickListener(null);
    musicSettingsListView = null;
    musicSettingsCloseView.setOnClickListener(null);
    musicSettingsCloseView = null;
  }
}
