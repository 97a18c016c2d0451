/*
 * Ties BorderBitmapFragment to its inflated layout: the constructor finds both buttons in source
 * and gives each a debouncing listener that calls the fragment's onViewClicked. It keeps the
 * button views so that unbind can later detach those listeners.
 */
package com.live.face.sticker.check.build.inter.ads;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class BorderBitmapFragment_ViewBinding implements Unbinder {
  public BorderBitmapFragment target;

  public View cancelCropView;

  public View nextView;

  @UiThread
  public BorderBitmapFragment_ViewBinding(final BorderBitmapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, so binding fails at once if
    // the layout lacks either button.
    view = Utils.findRequiredView(source, R.id.btnCancelCrop1, "method 'onViewClicked'");
    cancelCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared just below, so a second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelCropView.setOnClickListener(null);
    cancelCropView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
