/*
 * Binds BorderFragment to its inflated layout. The constructor looks up each required view under
 * source, casts it to the field's widget type and stores it in the fragment. For cancel, apply,
 * outside and inside it also installs a debouncing click listener that calls onViewClicked and
 * keeps that view in its own field. unbind nulls every fragment field, then removes the four
 * listeners and drops the kept views, and it may run only once per binding.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class BorderFragment_ViewBinding implements Unbinder {
  public BorderFragment target;

  /**
   * The four kept views exist so that unbind can still reach the views whose listeners it must
   * remove after the fragment's own fields are cleared.
   */
  public View cancelView;

  public View applyView;

  public View outsideView;

  public View insideView;

  /**
   * target is final here so the anonymous listeners can capture it; they call the fragment
   * directly and do not go through this.target.
   */
  @UiThread
  public BorderFragment_ViewBinding(final BorderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and castView throws if the view
    // found is not a LinearLayout, so a layout mismatch fails during binding rather than later.
    target.rootView = Utils.castView(
        Utils.findRequiredView(source, R.id.layout, "field 'rootView'"),
        R.id.layout, "field 'rootView'", LinearLayout.class);
    // One lookup serves both the field and the click listener; the description string names both,
    // so an error message points at each use.
    view  = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    cancelView = view;
    // DebouncingOnClickListener lets one click through and ignores others until it re-enables
    // itself on a later main-thread pass, so a rapid double tap on cancel or apply reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    view  = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    // Views without a click binding are looked up and cast in a single expression, with no
    // reference kept in this class.
    target.skbOuter = Utils.castView(
        Utils.findRequiredView(source, R.id.skbOuter, "field 'skbOuter'"),
        R.id.skbOuter, "field 'skbOuter'", SeekBar.class);
    target.tvOuterCount = Utils.castView(
        Utils.findRequiredView(source, R.id.tvOuterCount, "field 'tvOuterCount'"),
        R.id.tvOuterCount, "field 'tvOuterCount'", TextView.class);
    target.btnOuterPick = Utils.castView(
        Utils.findRequiredView(source, R.id.btnOuterPick, "field 'btnOuterPick'"),
        R.id.btnOuterPick, "field 'btnOuterPick'", Button.class);
    target.skbInner = Utils.castView(
        Utils.findRequiredView(source, R.id.skbInner, "field 'skbInner'"),
        R.id.skbInner, "field 'skbInner'", SeekBar.class);
    target.tvInnerCount = Utils.castView(
        Utils.findRequiredView(source, R.id.tvInnerCount, "field 'tvInnerCount'"),
        R.id.tvInnerCount, "field 'tvInnerCount'", TextView.class);
    target.btnInnerPick = Utils.castView(
        Utils.findRequiredView(source, R.id.btnInnerPick, "field 'btnInnerPick'"),
        R.id.btnInnerPick, "field 'btnInnerPick'", Button.class);
    target.skbRadius = Utils.castView(
        Utils.findRequiredView(source, R.id.skbRadius, "field 'skbRadius'"),
        R.id.skbRadius, "field 'skbRadius'", SeekBar.class);
    target.tvRadiusCount = Utils.castView(
        Utils.findRequiredView(source, R.id.tvRadiusCount, "field 'tvRadiusCount'"),
        R.id.tvRadiusCount, "field 'tvRadiusCount'", TextView.class);
    target.supportFooter = Utils.castView(
        Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"),
        R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view  = Utils.findRequiredView(source, R.id.buttonOutside, "field 'buttonOutside' and method 'onViewClicked'");
    target.buttonOutside = Utils.castView(view, R.id.buttonOutside, "field 'buttonOutside'", LinearLayout.class);
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    view  = Utils.findRequiredView(source, R.id.buttonInside, "field 'buttonInside' and method 'onViewClicked'");
    target.buttonInside = Utils.castView(view, R.id.buttonInside, "field 'buttonInside'", LinearLayout.class);
    insideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onViewClicked(v);
      }
    });
    target.tvOuter = Utils.castView(
        Utils.findRequiredView(source, R.id.tvOuter, "field 'tvOuter'"),
        R.id.tvOuter, "field 'tvOuter'", TextView.class);
    target.tvInner = Utils.castView(
        Utils.findRequiredView(source, R.id.tvInner, "field 'tvInner'"),
        R.id.tvInner, "field 'tvInner'", TextView.class);
    target.tvRadius = Utils.castView(
        Utils.findRequiredView(source, R.id.tvRadius, "field 'tvRadius'"),
        R.id.tvRadius, "field 'tvRadius'", TextView.class);
    // The last lookup; the layout must also hold this FrameLayout or binding fails.
    target.fml_edit_sponsored = Utils.castView(
        Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"),
        R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a repeated call throws, while the
    // fields below are still reset through the local.
    BorderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the fragment is null, so fragment code that touches them
    // after unbind fails with a NullPointerException.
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

    // Removing the listeners drops the anonymous listener objects, which are what let the views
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
