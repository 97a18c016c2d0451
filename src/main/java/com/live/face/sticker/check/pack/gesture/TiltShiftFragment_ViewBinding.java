/*
 * Connects TiltShiftFragment's public view fields to views in its layout and routes four buttons'
 * clicks to its onViewClicked. The constructor looks up each id in the source view, casts it to
 * the field's type and stores it on the target. unbind reverses this by clearing those fields and
 * detaching the listeners. Each instance binds one fragment and can be unbound only once.
 */
package com.live.face.sticker.check.pack.gesture;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class TiltShiftFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public TiltShiftFragment target;

  /**
   * The click-wired views are kept here so unbind can still detach their listeners after the
   * fragment's own fields are cleared.
   */
  public View viewButtonCancel;

  public View viewButtonDone;

  public View viewBtnLinear;

  public View viewBtnRadial;

  @UiThread
  public TiltShiftFragment_ViewBinding(final TiltShiftFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout and castView throws if the view
    // has the wrong type; the quoted description names the field in that error.
    view = Utils.findRequiredView(source, R.id.layout, "field 'rootView'");
    target.rootView = Utils.castView(view, R.id.layout, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // The debouncing listener drops rapid repeat clicks; all four buttons pass the clicked view
    // on, so onViewClicked can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'");
    target.supportFooter = Utils.castView(view, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLinear, "field 'btnLinear' and method 'onViewClicked'");
    target.btnLinear = Utils.castView(view, R.id.btnLinear, "field 'btnLinear'", Button.class);
    viewBtnLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRadial, "field 'btnRadial' and method 'onViewClicked'");
    target.btnRadial = Utils.castView(view, R.id.btnRadial, "field 'btnRadial'", Button.class);
    viewBtnRadial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "field 'layout'");
    target.layout = Utils.castView(view, R.id.container, "field 'layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sbBlur, "field 'sbBlur'");
    target.sbBlur = Utils.castView(view, R.id.sbBlur, "field 'sbBlur'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = Utils.castView(view, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    // btnDemo is bound without a listener here; the fragment attaches one itself in
    // setupListeners.
    view = Utils.findRequiredView(source, R.id.btnDemo, "field 'btnDemo'");
    target.btnDemo = Utils.castView(view, R.id.btnDemo, "field 'btnDemo'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'");
    target.fml_edit_sponsored = Utils.castView(view, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared first; a second call finds null
    // and throws.
    TiltShiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.supportFooter = null;
    target.btnLinear = null;
    target.btnRadial = null;
    target.layout = null;
    target.sbBlur = null;
    target.tvAmount = null;
    target.btnDemo = null;
    target.fml_edit_sponsored = null;

    // Removing the listeners stops these views from calling back into the fragment once the
    // bindings are cleared.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnLinear.setOnClickListener(null);
    viewBtnLinear = null;
    viewBtnRadial.setOnClickListener(null);
    viewBtnRadial = null;
  }
}
