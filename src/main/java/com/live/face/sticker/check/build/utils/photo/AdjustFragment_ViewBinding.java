package com.live.face.sticker.check.build.utils.photo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import binding.ClickAction;
import binding.ViewFinder;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Looks up every bound view in the fragment's layout by id and stores it on the target. The four
 * buttons route their clicks to onViewClicked, which tells them apart by view id. The button views
 * are kept here so unbind can detach their listeners.
 */
public class AdjustFragment_ViewBinding implements Unbinder {
  public AdjustFragment target;

  public View viewButtonCancel;

  public View viewBtnUndo;

  public View viewBtnRedo;

  public View viewButtonDone;

  /**
   * Must run on the UI thread, as the annotation requires, because it sets click listeners on
   * views.
   */
  @UiThread
  public AdjustFragment_ViewBinding(final AdjustFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findView(source, R.id.layout, "field 'rootView'");
    target.rootView = ViewFinder.castView(view, R.id.layout, "field 'rootView'", LinearLayout.class);
    view = ViewFinder.findView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = ViewFinder.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    // This reference is kept so unbind can clear the listener. The anonymous ClickAction holds the
    // target fragment.
    viewButtonCancel = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void handleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = ViewFinder.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    viewBtnUndo = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void handleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = ViewFinder.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    viewBtnRedo = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void handleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = ViewFinder.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewButtonDone = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void handleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findView(source, R.id.supportFooter, "field 'supportFooter'");
    target.supportFooter = ViewFinder.castView(view, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = ViewFinder.findView(source, R.id.rcvMenu, "field 'rcvMenu'");
    target.rcvMenu = ViewFinder.castView(view, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    view = ViewFinder.findView(source, R.id.preview, "field 'preview'");
    target.preview = ViewFinder.castView(view, R.id.preview, "field 'preview'", ImageView.class);
    view = ViewFinder.findView(source, R.id.seekbarAdjust, "field 'mSeekbar'");
    target.mSeekbar = ViewFinder.castView(view, R.id.seekbarAdjust, "field 'mSeekbar'", SeekBar.class);
    view = ViewFinder.findView(source, R.id.tvCountAdjust, "field 'tvCount'");
    target.tvCount = ViewFinder.castView(view, R.id.tvCountAdjust, "field 'tvCount'", TextView.class);
    view = ViewFinder.findView(source, R.id.llSeekbar, "field 'llSeekbar'");
    target.llSeekbar = ViewFinder.castView(view, R.id.llSeekbar, "field 'llSeekbar'", LinearLayout.class);
    view = ViewFinder.findView(source, R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'");
    target.fml_adjust_sponsored = ViewFinder.castView(view, R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing a view twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.buttonCancel = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.buttonDone = null;
    target.supportFooter = null;
    target.rcvMenu = null;
    target.preview = null;
    target.mSeekbar = null;
    target.tvCount = null;
    target.llSeekbar = null;
    target.fml_adjust_sponsored = null;

    // Detaching listeners drops the ClickAction instances that reference the fragment, so the
    // views no longer hold it. Subclasses that override unbind must call super, as @CallSuper
    // requires.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewBtnUndo.setOnClickListener(null);
    viewBtnUndo = null;
    viewBtnRedo.setOnClickListener(null);
    viewBtnRedo = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
  }
}
