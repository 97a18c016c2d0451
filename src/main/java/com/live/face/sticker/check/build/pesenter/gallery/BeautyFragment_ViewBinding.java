/*
 * Binds BeautyFragment to its view. The constructor finds R.id.layout and checks that it is a
 * LinearLayout, then always ends by throwing. unbind throws IllegalStateException on every call.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.Objects;

public class BeautyFragment_ViewBinding implements Unbinder {
  @UiThread
  public BeautyFragment_ViewBinding(BeautyFragment target, View source) {
    // findRequiredView throws if R.id.layout is absent from source. findRequiredViewAsType then
    // throws if the found view is not a LinearLayout.
    LinearLayout rootView = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'",
        LinearLayout.class);
    // BeautyFragment declares no rootView field, so the binding cannot complete
    Objects.requireNonNull(target);
    // throw null raises a NullPointerException, so this line is reached only after both lookups
    // and the requireNonNull check pass.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
