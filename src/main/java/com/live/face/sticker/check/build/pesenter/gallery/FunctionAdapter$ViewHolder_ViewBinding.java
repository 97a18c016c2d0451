/*
 * Binds FunctionAdapter$ViewHolder to its view. The constructor finds R.id.image and checks that
 * it is an ImageView, then always ends by throwing. unbind throws IllegalStateException on every
 * call.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.Objects;

public class FunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FunctionAdapter$ViewHolder_ViewBinding(FunctionAdapter$ViewHolder target, View source) {
    // Throws if source has no R.id.image view, or if that view is not an ImageView.
    ImageView image = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'",
        ImageView.class);
    // the view holder declares no image field, so the binding cannot complete
    Objects.requireNonNull(target);
    // throw null raises a NullPointerException, so this line runs only after both lookups and the
    // requireNonNull check pass.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
