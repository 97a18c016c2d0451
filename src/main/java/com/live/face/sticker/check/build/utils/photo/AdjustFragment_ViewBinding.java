/*
 * Connects AdjustFragment's annotated fields to views found in the inflated layout and routes
 * clicks on its four buttons to onViewClicked. The constructor looks up each id in source, checks
 * its class through Utils.castView and writes it into the fragment, keeping the four button views
 * in this object as well. unbind reverses this once: it nulls the fragment fields, removes the
 * click listeners and clears target, so a second call throws IllegalStateException. The
 * constructor is annotated to run on the UI thread.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class AdjustFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  public AdjustFragment target;

  public View viewButtonCancel;

  public View viewBtnUndo;

  public View viewBtnRedo;

  public View viewButtonDone;

  @UiThread
  public AdjustFragment_ViewBinding(final AdjustFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findOptionalViewAsType(source, R.id.layout, "field 'rootView'", View.class);
    // castView throws if the found view is not of the named class; the quoted text names the field
    // in that error.
    target.rootView = Utils.castView(view, R.id.layout, "field 'rootView'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'", View.class);
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    // This reference is kept so unbind can clear the listener. The anonymous listener holds the
    // target fragment.
    viewButtonCancel = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked once; doClick passes the clicked view so the fragment can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'", View.class);
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    viewBtnUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'", View.class);
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    viewBtnRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findOptionalViewAsType(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'", View.class);
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views have no click binding, so only their fields are assigned.
    view = Utils.findOptionalViewAsType(source, R.id.supportFooter, "field 'supportFooter'", View.class);
    target.supportFooter = Utils.castView(view, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", View.class);
    target.rcvMenu = Utils.castView(view, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    view = Utils.findOptionalViewAsType(source, R.id.preview, "field 'preview'", View.class);
    target.preview = Utils.castView(view, R.id.preview, "field 'preview'", ImageView.class);
    view = Utils.findOptionalViewAsType(source, R.id.seekbarAdjust, "field 'mSeekbar'", View.class);
    target.mSeekbar = Utils.castView(view, R.id.seekbarAdjust, "field 'mSeekbar'", SeekBar.class);
    view = Utils.findOptionalViewAsType(source, R.id.tvCountAdjust, "field 'tvCount'", View.class);
    target.tvCount = Utils.castView(view, R.id.tvCountAdjust, "field 'tvCount'", TextView.class);
    view = Utils.findOptionalViewAsType(source, R.id.llSeekbar, "field 'llSeekbar'", View.class);
    target.llSeekbar = Utils.castView(view, R.id.llSeekbar, "field 'llSeekbar'", LinearLayout.class);
    view = Utils.findOptionalViewAsType(source, R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'", View.class);
    target.fml_adjust_sponsored = Utils.castView(view, R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustFragment target = this.target;
    // Guards against a second unbind; target is cleared before any other work, so the check holds
    // even if a later line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from referencing views of a layout that is being torn
    // down.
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

    // Detaching listeners drops the listener instances that reference the fragment, so the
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
