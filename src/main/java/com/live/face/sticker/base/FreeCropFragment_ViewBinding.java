/*
 * Finds each view the fragment needs in source by id, casts it to the declared type and stores it
 * in the matching target field. If an id is absent or the type differs, an exception is thrown at
 * once. Eleven of these views also get a debouncing click listener that forwards the clicked view
 * to target.onViewClicked, and each of those views is also held in a field of this object. unbind
 * reverses the work: it drops the target reference, nulls every fragment field, then removes each
 * stored listener.
 */
package com.live.face.sticker.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Binds FreeCropFragment fields to the views of the same id and routes the tool and bar button
 * clicks to onViewClicked. unbind may run only once per binding.
 */
public class FreeCropFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  public FreeCropFragment target;

  /**
   * These fields stay set after the fragment's fields are cleared, until unbind's second pass
   * removes their listeners.
   */
  public View viewBtnBack;

  public View viewBtnCancelCrop;

  public View viewBtnClear;

  public View viewBtnCut;

  public View viewBtnDone;

  public View viewBtnEraser;

  public View viewBtnNext;

  public View viewBtnRedo;

  public View viewBtnRedraw;

  public View viewBtnUndo;

  public View viewBtnZoom;

  /**
   * Must run on the main thread, since it looks up views and attaches listeners.
   */
  @UiThread
  public FreeCropFragment_ViewBinding(final FreeCropFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, and ends up in the exception message if the id
    // is missing from source.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    // Throws if the view found is not an ImageButton, naming the field in the message.
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    // Each clicked view is kept so unbind can detach its listener.
    viewBtnBack = view;
    // Butter Knife's debouncing listener ignores further clicks, on this or any other view using
    // it, until the main thread runs its re-enable, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        // All eleven listeners call the same method; the view passed in is the only thing that
        // tells them apart.
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelCrop, "field 'btnCancelCrop' and method 'onViewClicked'");
    target.btnCancelCrop = Utils.castView(view, R.id.btnCancelCrop, "field 'btnCancelCrop'", ImageButton.class);
    viewBtnCancelCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    // Clear, Cut, Eraser, Redraw and Zoom are bound as LinearLayout, while the bar buttons are
    // bound as ImageButton; the layout must use these types or castView throws.
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", LinearLayout.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCut, "field 'btnCut' and method 'onViewClicked'");
    target.btnCut = Utils.castView(view, R.id.btnCut, "field 'btnCut'", LinearLayout.class);
    viewBtnCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEraser, "field 'btnEraser' and method 'onViewClicked'");
    target.btnEraser = Utils.castView(view, R.id.btnEraser, "field 'btnEraser'", LinearLayout.class);
    viewBtnEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    viewBtnRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedraw, "field 'btnRedraw' and method 'onViewClicked'");
    target.btnRedraw = Utils.castView(view, R.id.btnRedraw, "field 'btnRedraw'", LinearLayout.class);
    viewBtnRedraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    viewBtnUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
    target.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", LinearLayout.class);
    viewBtnZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedAt) {
        target.onViewClicked(clickedAt);
      }
    });
    // From here on the views get no listener, so a single call both finds and casts each one, and
    // nothing is kept for unbind.
    target.fmlEditSponsored = Utils.findRequiredViewAsType(source, R.id.fmlEditSponsored, "field 'fmlEditSponsored'", FrameLayout.class);
    target.imageClear = Utils.findRequiredViewAsType(source, R.id.imageClear, "field 'imageClear'", ImageView.class);
    target.imageCut = Utils.findRequiredViewAsType(source, R.id.imageCut, "field 'imageCut'", ImageView.class);
    target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    target.imvRedraw = Utils.findRequiredViewAsType(source, R.id.imvRedraw, "field 'imvRedraw'", ImageView.class);
    target.imvZoom = Utils.findRequiredViewAsType(source, R.id.imvZoom, "field 'imvZoom'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
    target.llBottomEraser = Utils.findRequiredViewAsType(source, R.id.llBottomEraser, "field 'llBottomEraser'", LinearLayout.class);
    target.llEditSponsored = Utils.findRequiredViewAsType(source, R.id.llEditSponsored, "field 'llEditSponsored'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", ConstraintLayout.class);
    target.llTopEraser = Utils.findRequiredViewAsType(source, R.id.llTopEraser, "field 'llTopEraser'", RelativeLayout.class);
    // Bound as plain View, so any view type in the layout passes the cast.
    target.maskRedo = Utils.findRequiredViewAsType(source, R.id.maskRedo, "field 'maskRedo'", View.class);
    target.maskUndo = Utils.findRequiredViewAsType(source, R.id.maskUndo, "field 'maskUndo'", View.class);
    target.previewSizeAndHardness = Utils.findRequiredViewAsType(source, R.id.previewSizeAndHardness, "field 'previewSizeAndHardness'", ImageView.class);
    target.progressNext = Utils.findRequiredViewAsType(source, R.id.progressNext, "field 'progressNext'", ProgressBar.class);
    target.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
    target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
    target.seekBarSize = Utils.findRequiredViewAsType(source, R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
    target.textClear = Utils.findRequiredViewAsType(source, R.id.textClear, "field 'textClear'", TextView.class);
    target.textCut = Utils.findRequiredViewAsType(source, R.id.textCut, "field 'textCut'", TextView.class);
    target.textEraser = Utils.findRequiredViewAsType(source, R.id.textEraser, "field 'textEraser'", TextView.class);
    target.textHardness = Utils.findRequiredViewAsType(source, R.id.textHardness, "field 'textHardness'", TextView.class);
    target.textRedraw = Utils.findRequiredViewAsType(source, R.id.textRedraw, "field 'textRedraw'", TextView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'textSize'", TextView.class);
    target.textZoom = Utils.findRequiredViewAsType(source, R.id.textZoom, "field 'textZoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing below after the field is nulled.
    FreeCropFragment target = this.target;
    // A second unbind throws here, before anything is touched, so it changes no state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any later unbind call hits the check above.
    this.target = null;

    // Nulling these fields means the fragment no longer holds the views from this binding.
    target.btnBack = null;
    target.btnCancelCrop = null;
    target.btnClear = null;
    target.btnCut = null;
    target.btnDone = null;
    target.btnEraser = null;
    target.btnNext = null;
    target.btnRedo = null;
    target.btnRedraw = null;
    target.btnUndo = null;
    target.btnZoom = null;
    // Views without listeners only need their field cleared.
    target.fmlEditSponsored = null;
    target.imageClear = null;
    target.imageCut = null;
    target.imvEraser = null;
    target.imvRedraw = null;
    target.imvZoom = null;
    target.llBottom = null;
    target.llBottomEraser = null;
    target.llEditSponsored = null;
    target.llTop = null;
    target.llTopEraser = null;
    target.maskRedo = null;
    target.maskUndo = null;
    target.previewSizeAndHardness = null;
    target.progressNext = null;
    target.rootImage = null;
    target.seekBarHardness = null;
    target.seekBarSize = null;
    target.textClear = null;
    target.textCut = null;
    target.textEraser = null;
    target.textHardness = null;
    target.textRedraw = null;
    target.textSize = null;
    target.textZoom = null;

    // Each anonymous listener captured target, so removing it stops the view from keeping the
    // fragment reachable.
    viewBtnBack.setOnClickListener(null);
    // Releases this object's own hold on the view once its listener is gone.
    viewBtnBack = null;
    viewBtnCancelCrop.setOnClickListener(null);
    viewBtnCancelCrop = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnCut.setOnClickListener(null);
    viewBtnCut = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewBtnEraser.setOnClickListener(null);
    viewBtnEraser = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnRedo.setOnClickListener(null);
    viewBtnRedo = null;
    viewBtnRedraw.setOnClickListener(null);
    viewBtnRedraw = null;
    viewBtnUndo.setOnClickListener(null);
    viewBtnUndo = null;
    viewBtnZoom.setOnClickListener(null);
    // After this the binding holds no views or fragment and cannot be used again.
    viewBtnZoom = null;
  }
}
