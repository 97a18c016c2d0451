/*
 * Binds StickerMenuFragment's viewPager and recyclerView from the source view, and nulls them
 * again in unbind. A missing id or wrong view type throws in the constructor, and a second unbind
 * throws IllegalStateException.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class StickerMenuFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null means the bindings are already cleared.
   */
  public StickerMenuFragment target;

  @UiThread
  public StickerMenuFragment_ViewBinding(StickerMenuFragment target, View source) {
    this.target = target;

    // The id is R.id.view_pagger, exactly as the layout defines it. The view must be a ViewPager
    // or the lookup throws.
    target.viewPager = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.view_pagger, "field 'viewPager'"), R.id.view_pagger,
        "field 'viewPager'", ViewPager.class);
    // rcv_data is the same id name StickerChildFragment binds, but here it is looked up in this
    // fragment's own view.
    target.recyclerView = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.rcv_data, "field 'recyclerView'"), R.id.rcv_data,
        "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerMenuFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;
  }
}
