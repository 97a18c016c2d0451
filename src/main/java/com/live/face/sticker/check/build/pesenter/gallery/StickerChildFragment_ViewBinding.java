/*
 * Binds StickerChildFragment's recyclerView to R.id.rcv_data in the source view, and clears that
 * field again in unbind. unbind can succeed only once.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class StickerChildFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null marks the bindings as already cleared.
   */
  public StickerChildFragment target;

  @UiThread
  public StickerChildFragment_ViewBinding(StickerChildFragment target, View source) {
    this.target = target;

    // Throws if R.id.rcv_data is missing from source or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.rcv_data, "field 'recyclerView'"), R.id.rcv_data,
        "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerChildFragment target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
