/*
 * Connects 22 buttons of the add-photo layout to AddPhotoDetailsFragment.onViewClicked. The
 * constructor finds each one by id, stores it here and sets a debouncing click listener, without
 * writing any view field on the fragment. unbind clears target, removes every listener and drops
 * each stored view. All clicks reach the one handler, which tells the buttons apart by view id.
 */
package com.live.face.sticker.check.build;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * One instance exists per inflated view, and unbind must be called once when that view is
 * destroyed.
 */
public class AddPhotoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the binding as already cleared.
   */
  public AddPhotoDetailsFragment target;

  /**
   * Each stored view exists so that unbind can remove its listener; these fields are read nowhere
   * else in this class.
   */
  public View viewButtonCancel;

  public View viewButtonUndo;

  public View viewButtonRedo;

  public View viewButtonDemo;

  public View viewButtonDone;

  public View viewBtnMoveUp;

  public View viewBtnMoveDown;

  public View viewBtnDuplicate;

  public View viewBtnAddDetails;

  public View viewBtnReplace;

  public View viewBtnOpacity;

  public View viewBtnFreeCrop;

  public View viewBtnAdjust;

  public View viewBtnEffect;

  public View viewBtnRotate;

  public View viewBtnBorder;

  public View viewBtnClose;

  public View viewBtnSticker;

  public View viewBtnText;

  public View viewBtnAddPhoto;

  public View viewBtnCallout;

  public View viewButtonAdd;

  /**
   * Runs on the main thread. Every id must exist under source, or findRequiredView throws
   * IllegalStateException with the given description.
   */
  @UiThread
  public AddPhotoDetailsFragment_ViewBinding(final AddPhotoDetailsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
    viewButtonCancel = view;
    // The debouncing listener ignores a click that arrives while an earlier bound click is still
    // pending, so a quick double tap calls onViewClicked once. The listener captures target, and
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Undo, redo and demo have no case of their own in onViewClicked. They fall to the default
    // branch, which forwards to onLayerClicked only while a layer is selected.
    view = Utils.findRequiredView(source, R.id.buttonUndo, "method 'onViewClicked'");
    viewButtonUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRedo, "method 'onViewClicked'");
    viewButtonRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDemo, "method 'onViewClicked'");
    viewButtonDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Done renders and hands off the result, so debouncing here means a fast double tap does not
    // run that twice.
    view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onViewClicked'");
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Move up, move down, duplicate, replace, opacity and rotate act on the selected layer through
    // onLayerClicked.
    view = Utils.findRequiredView(source, R.id.btnMoveUp, "method 'onViewClicked'");
    viewBtnMoveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveDown, "method 'onViewClicked'");
    viewBtnMoveDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "method 'onViewClicked'");
    viewBtnDuplicate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddDetails, "method 'onViewClicked'");
    viewBtnAddDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReplace, "method 'onViewClicked'");
    viewBtnReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpacity, "method 'onViewClicked'");
    viewBtnOpacity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFreeCrop, "method 'onViewClicked'");
    viewBtnFreeCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdjust, "method 'onViewClicked'");
    viewBtnAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEffect, "method 'onViewClicked'");
    viewBtnEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRotate, "method 'onViewClicked'");
    viewBtnRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBorder, "method 'onViewClicked'");
    viewBtnBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Close and cancel share one case in onViewClicked, and both close the fragment.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSticker, "method 'onViewClicked'");
    viewBtnSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnText, "method 'onViewClicked'");
    viewBtnText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Add photo and buttonAdd share one case, and both open the image picker for a new layer.
    view = Utils.findRequiredView(source, R.id.btnAddPhoto, "method 'onViewClicked'");
    viewBtnAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCallout, "method 'onViewClicked'");
    viewBtnCallout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAdd, "method 'onViewClicked'");
    viewButtonAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binding never wrote fields on the fragment, so there is nothing to null on it.
    target = null;

    // Removing each listener drops the view's captured reference to the fragment. All these fields
    // are non-null here because the constructor assigned every one.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonUndo.setOnClickListener(null);
    viewButtonUndo = null;
    viewButtonRedo.setOnClickListener(null);
    viewButtonRedo = null;
    viewButtonDemo.setOnClickListener(null);
    viewButtonDemo = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnMoveUp.setOnClickListener(null);
    viewBtnMoveUp = null;
    viewBtnMoveDown.setOnClickListener(null);
    viewBtnMoveDown = null;
    viewBtnDuplicate.setOnClickListener(null);
    viewBtnDuplicate = null;
    viewBtnAddDetails.setOnClickListener(null);
    viewBtnAddDetails = null;
    viewBtnReplace.setOnClickListener(null);
    viewBtnReplace = null;
    viewBtnOpacity.setOnClickListener(null);
    viewBtnOpacity = null;
    viewBtnFreeCrop.setOnClickListener(null);
    viewBtnFreeCrop = null;
    viewBtnAdjust.setOnClickListener(null);
    viewBtnAdjust = null;
    viewBtnEffect.setOnClickListener(null);
    viewBtnEffect = null;
    viewBtnRotate.setOnClickListener(null);
    viewBtnRotate = null;
    viewBtnBorder.setOnClickListener(null);
    viewBtnBorder = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnSticker.setOnClickListener(null);
    viewBtnSticker = null;
    viewBtnText.setOnClickListener(null);
    viewBtnText = null;
    viewBtnAddPhoto.setOnClickListener(null);
    viewBtnAddPhoto = null;
    viewBtnCallout.setOnClickListener(null);
    viewBtnCallout = null;
    viewButtonAdd.setOnClickListener(null);
    viewButtonAdd = null;
  }
}
