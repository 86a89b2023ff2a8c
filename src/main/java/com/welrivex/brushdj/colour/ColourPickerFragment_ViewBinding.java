/*
 * Connects a ColourPickerFragment to its inflated view. The constructor looks up each required
 * view by id, stores it in the fragment's fields and routes clicks on the close button to
 * target.close(), and unbind() undoes all of it. An instance can be unbound only once.
 */
package com.welrivex.brushdj.colour;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrivex.brushdj.R;

public class ColourPickerFragment_ViewBinding implements Unbinder {
  private ColourPickerFragment target;

  private View colourCloseView;

  @UiThread
  public ColourPickerFragment_ViewBinding(final ColourPickerFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is absent or has the wrong type; the quoted string names the
    // field in that error.
    target.background = Utils.findRequiredViewAsType(source, R.id.colour_background, "field 'background'", RecyclerView.class);
    target.neon = Utils.findRequiredViewAsType(source, R.id.colour_neon, "field 'neon'", RecyclerView.class);
    target.bgLeft = Utils.findRequiredView(source, R.id.bg_left, "field 'bgLeft'");
    target.bgRight = Utils.findRequiredView(source, R.id.bg_right, "field 'bgRight'");
    target.neonLeft = Utils.findRequiredView(source, R.id.neon_left, "field 'neonLeft'");
    target.neonRight = Utils.findRequiredView(source, R.id.neon_right, "field 'neonRight'");
    view = Utils.findRequiredView(source, R.id.colour_close, "method 'close'");
    colourCloseView = view;
    // Ignores clicks that arrive in quick succession, so a double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColourPickerFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.neon = null;
    target.bgLeft = null;
    target.bgRight = null;
    target.neonLeft = null;
    target.neonRight = null;

    // Detaching the listener drops its reference to the fragment.
    colourCloseView.setOnClickListener(null);
    colourCloseView = null;
  }
}
