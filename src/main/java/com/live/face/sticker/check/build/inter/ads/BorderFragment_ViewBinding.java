package com.live.face.sticker.check.build.inter.ads;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import binder.ClickAction;
import binder.ViewFinder;

import butterknife.Unbinder;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class BorderFragment_ViewBinding implements Unbinder {
  public BorderFragment target;

  public View cancelView;

  public View applyView;

  public View outsideView;

  public View insideView;

  /**
   * Each lookup is required. The description string names the field or method that the id serves.
   */
  @UiThread
  public BorderFragment_ViewBinding(final BorderFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.layout, "field 'rootView'"),
        R.id.layout, "field 'rootView'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once. It is cast for the field
    // and also kept as a plain View, so unbind can detach its listener.
    view  = ViewFinder.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = ViewFinder.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    cancelView = view;
    // The listener keeps a reference to the final target parameter, so clicks still reach the
    // fragment after this.target is cleared, until unbind removes the listener.
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    view  = ViewFinder.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = ViewFinder.castView(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
    applyView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    target.skbOuter = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.skbOuter, "field 'skbOuter'"),
        R.id.skbOuter, "field 'skbOuter'", SeekBar.class);
    target.tvOuterCount = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.tvOuterCount, "field 'tvOuterCount'"),
        R.id.tvOuterCount, "field 'tvOuterCount'", TextView.class);
    target.btnOuterPick = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.btnOuterPick, "field 'btnOuterPick'"),
        R.id.btnOuterPick, "field 'btnOuterPick'", Button.class);
    target.skbInner = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.skbInner, "field 'skbInner'"),
        R.id.skbInner, "field 'skbInner'", SeekBar.class);
    target.tvInnerCount = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.tvInnerCount, "field 'tvInnerCount'"),
        R.id.tvInnerCount, "field 'tvInnerCount'", TextView.class);
    target.btnInnerPick = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.btnInnerPick, "field 'btnInnerPick'"),
        R.id.btnInnerPick, "field 'btnInnerPick'", Button.class);
    target.skbRadius = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.skbRadius, "field 'skbRadius'"),
        R.id.skbRadius, "field 'skbRadius'", SeekBar.class);
    target.tvRadiusCount = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.tvRadiusCount, "field 'tvRadiusCount'"),
        R.id.tvRadiusCount, "field 'tvRadiusCount'", TextView.class);
    target.supportFooter = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"),
        R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    // buttonOutside is cast to LinearLayout, so the layout must declare it with a compatible type.
    // BorderFragment.setupListeners may replace this listener.
    view  = ViewFinder.findRequiredView(source, R.id.buttonOutside, "field 'buttonOutside' and method 'onViewClicked'");
    target.buttonOutside = ViewFinder.castView(view, R.id.buttonOutside, "field 'buttonOutside'", LinearLayout.class);
    outsideView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    // buttonInside follows the same rules: the layout type must be compatible with LinearLayout,
    // and setupListeners may replace its listener.
    view  = ViewFinder.findRequiredView(source, R.id.buttonInside, "field 'buttonInside' and method 'onViewClicked'");
    target.buttonInside = ViewFinder.castView(view, R.id.buttonInside, "field 'buttonInside'", LinearLayout.class);
    insideView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    target.tvOuter = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.tvOuter, "field 'tvOuter'"),
        R.id.tvOuter, "field 'tvOuter'", TextView.class);
    target.tvInner = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.tvInner, "field 'tvInner'"),
        R.id.tvInner, "field 'tvInner'", TextView.class);
    target.tvRadius = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.tvRadius, "field 'tvRadius'"),
        R.id.tvRadius, "field 'tvRadius'", TextView.class);
    target.fml_edit_sponsored = ViewFinder.castView(
        ViewFinder.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"),
        R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets unbind clear this.target first and still null the fragment's fields.
    // Because target doubles as the bound flag, a second call throws.
    BorderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the fragment holds no views. Touching them afterwards throws
    // NullPointerException.
    target.rootView = null;
    target.buttonCancel = null;
    target.buttonApply = null;
    target.skbOuter = null;
    target.tvOuterCount = null;
    target.btnOuterPick = null;
    target.skbInner = null;
    target.tvInnerCount = null;
    target.btnInnerPick = null;
    target.skbRadius = null;
    target.tvRadiusCount = null;
    target.supportFooter = null;
    target.buttonOutside = null;
    target.buttonInside = null;
    target.tvOuter = null;
    target.tvInner = null;
    target.tvRadius = null;
    target.fml_edit_sponsored = null;

    // Removing the listeners drops the anonymous ClickAction objects, which are what let the views
    // reach the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
    insideView.setOnClickListener(null);
    insideView = null;
  }
}
