/*
 * Binds RotateFragment's fields from the source view and sends clicks on its six buttons to
 * onViewClicked. It keeps each button view so that unbind can detach its listener. The constructor
 * fills fields in order and throws at the first id that is missing or has the wrong type. unbind
 * nulls the fragment's fields, removes the six listeners and clears target, so it can succeed only
 * once.
 */
package com.live.face.sticker.check.build.pesenter.gallery;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class RotateFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Null means the bindings are already cleared, and
   * a further unbind then throws.
   */
  public RotateFragment target;

  /**
   * Each of these View fields keeps the view that got a click listener, so unbind can remove that
   * listener again.
   */
  public View buttonCancelView;

  public View buttonDoneView;

  public View btnLeftView;

  public View btnRightView;

  public View btnHorizontalView;

  public View btnVerticalView;

  @UiThread
  public RotateFragment_ViewBinding(final RotateFragment target, View source) {
    this.target = target;

    // rootView is bound as a field only and gets no click handler.
    target.rootView = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'",
        LinearLayout.class);
    View view;
    // The description text goes into the exception that findRequiredView throws when the id is
    // missing, which names both the field and the method that failed.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.findRequiredViewAsType(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    // The ButterKnife debouncing listener ignores a click that arrives before the main thread
    // re-enables clicks, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // The clicked view is passed on so that onViewClicked can switch on its id. All six
        // listeners share that one method.
        target.onViewClicked(clickView);
      }
    });
    // Done follows the same steps as Cancel: look up, cast-check, store the view, attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.findRequiredViewAsType(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // The four transform buttons are Buttons, while Cancel and Done are ImageButtons. A type
    // mismatch in the layout throws here.
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.findRequiredViewAsType(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.findRequiredViewAsType(view, R.id.btnRight, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
    target.btnHorizontal = Utils.findRequiredViewAsType(view, R.id.btnHorizontal, "field 'btnHorizontal'", Button.class);
    btnHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
    target.btnVertical = Utils.findRequiredViewAsType(view, R.id.btnVertical, "field 'btnVertical'", Button.class);
    btnVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // imageRoot and fml_edit_sponsored get fields but no listeners. If an id is missing, the
    // fields assigned before it stay set.
    target.imageRoot = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.imageRoot, "field 'imageRoot'"), R.id.imageRoot, "field 'imageRoot'",
        ImageView.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(
        Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"),
        R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RotateFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set. After this, RotateFragment's view fields read null
    // until it is bound again.
    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnHorizontal = null;
    target.btnVertical = null;
    target.imageRoot = null;
    target.fml_edit_sponsored = null;

    // Each listener is removed before its view reference is dropped, because that reference is the
    // only way to reach the view here.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnHorizontalView.setOnClickListener(null);
    btnHorizontalView = null;
    btnVerticalView.setOnClickListener(null);
    btnVerticalView = null;
  }
}
