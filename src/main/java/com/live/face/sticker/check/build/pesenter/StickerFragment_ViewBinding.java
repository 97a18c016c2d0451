/*
 * Wires a StickerFragment to views found under source. The constructor runs one required lookup
 * per field and stores 56 views in the fragment. For each clickable view it also keeps that view
 * in a field of its own and attaches a debounced listener that calls target.onViewClicked. unbind
 * works in the other direction: it drops the target reference, nulls every fragment field the
 * constructor set, then detaches and releases its own view references. The two calls form one
 * lifecycle: the constructor runs once on an inflated view tree, and unbind runs at most once
 * after it.
 */
package com.live.face.sticker.check.build.pesenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.editor.view.CircleSizePaint;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Binds StickerFragment's views from fragment_sticker and routes its eleven header, rotate and
 * eraser-tab buttons to onViewClicked. It keeps the clickable views so unbind can detach their
 * listeners.
 */
public class StickerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is what marks the binding as already
   * cleared.
   */
  public StickerFragment target;

  /**
   * These eleven fields hold the same objects assigned to the fragment's button fields, typed as
   * plain View because only setOnClickListener is called on them here.
   */
  public View buttonRotateLeftView;

  public View buttonRotateRightView;

  public View buttonHorizontalView;

  public View buttonVerticalView;

  public View btZoomView;

  /**
   * buttonUndo and buttonRedo are also the views whose enabled state
   * EraserCallbackListener.onHistoryChanged sets through the fragment's fields, so that listener
   * relies on this binding having run.
   */
  public View buttonUndoView;

  public View buttonRedoView;

  public View imvEraserllView;

  public View imvReDrawllView;

  public View buttonCancelView;

  public View buttonDoneView;

  @UiThread
  public StickerFragment_ViewBinding(final StickerFragment target, View source) {
    // The field is set before any lookup, and each assignment to the fragment happens as soon as
    // its lookup succeeds, so if a later lookup throws, the fields bound before it stay set on the
    // fragment.
    this.target = target;

    // Every lookup is required: a layout missing any of these ids fails here with the quoted field
    // name.
    View view;
    // findRequiredViewAsType combines the id lookup with a type check against the given class, so
    // a view of another type under the right id also throws, again naming the field.
    target.skbStickerOpacity = Utils.findRequiredViewAsType(source, R.id.skbStickerOpacity, "field 'skbStickerOpacity'", AppCompatSeekBar.class);
    target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    // Field names and ids differ in several places, as here with rc_bottom_color and below with
    // fml_AlreadySelectedView, rc_alreadyDetails, rl_sticker_view_shop, ll_ParentSticker and
    // ll_rotation; the id argument is what the lookup uses, while the quoted field name only
    // labels the error.
    target.reColor = Utils.findRequiredViewAsType(source, R.id.rc_bottom_color, "field 'reColor'", RecyclerView.class);
    target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.sb_hardness, "field 'seekBarHardness'", SeekBar.class);
    target.seekBarSize = Utils.findRequiredViewAsType(source, R.id.sb_size, "field 'seekBarSize'", SeekBar.class);
    target.imvZoom = Utils.findRequiredViewAsType(source, R.id.imvZoom, "field 'imvZoom'", ImageView.class);
    target.textReDraw = Utils.findRequiredViewAsType(source, R.id.textReDraw, "field 'textReDraw'", TextView.class);
    target.txtEraser = Utils.findRequiredViewAsType(source, R.id.txtEraser, "field 'txtEraser'", TextView.class);
    target.textZoom = Utils.findRequiredViewAsType(source, R.id.textZoom, "field 'textZoom'", TextView.class);
    target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    target.imvReDraw = Utils.findRequiredViewAsType(source, R.id.imvReDraw, "field 'imvReDraw'", ImageView.class);
    target.resetSkew = Utils.findRequiredViewAsType(source, R.id.resetSkew, "field 'resetSkew'", ConstraintLayout.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    // CircleSizePaint comes from a separate editor library, so the layout element with this id
    // must be that class or a subclass for the type check to pass.
    target.circleSizePaint = Utils.findRequiredViewAsType(source, R.id.circleSizePaint, "field 'circleSizePaint'", CircleSizePaint.class);
    target.layoutBottomSticker = Utils.findRequiredViewAsType(source, R.id.layout_bottom_sticker, "field 'layoutBottomSticker'", FrameLayout.class);
    target.rcyTopicSticker = Utils.findRequiredViewAsType(source, R.id.fml_AlreadySelectedView, "field 'rcyTopicSticker'", RecyclerView.class);
    target.rcyDetails = Utils.findRequiredViewAsType(source, R.id.rc_alreadyDetails, "field 'rcyDetails'", RecyclerView.class);
    target.btnShopSticker = Utils.findRequiredViewAsType(source, R.id.btnShopSticker, "field 'btnShopSticker'", ImageButton.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.rl_sticker_view_shop, "field 'llShop'", RelativeLayout.class);
    target.llOptionMenu = Utils.findRequiredViewAsType(source, R.id.layout_option_menu, "field 'llOptionMenu'", ConstraintLayout.class);
    target.llOptionTransparent = Utils.findRequiredViewAsType(source, R.id.layout_option_sticker_view_scale, "field 'llOptionTransparent'", ConstraintLayout.class);
    target.btnPicker = Utils.findRequiredViewAsType(source, R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
    target.llOptionColor = Utils.findRequiredViewAsType(source, R.id.ll_option_color, "field 'llOptionColor'", ConstraintLayout.class);
    target.llOptionRotate = Utils.findRequiredViewAsType(source, R.id.ll_option_rotate, "field 'llOptionRotate'", ConstraintLayout.class);
    target.llOptionSkew = Utils.findRequiredViewAsType(source, R.id.ll_option_skew, "field 'llOptionSkew'", ConstraintLayout.class);
    target.llOptionBlur = Utils.findRequiredViewAsType(source, R.id.ll_option_blur, "field 'llOptionBlur'", ConstraintLayout.class);
    target.llStickerGroup = Utils.findRequiredViewAsType(source, R.id.ll_ParentSticker, "field 'llStickerGroup'", ConstraintLayout.class);
    target.llTransparent = Utils.findRequiredViewAsType(source, R.id.ll_transparent, "field 'llTransparent'", ConstraintLayout.class);
    target.llSkew = Utils.findRequiredViewAsType(source, R.id.ll_skew, "field 'llSkew'", ConstraintLayout.class);
    target.llEraser = Utils.findRequiredViewAsType(source, R.id.ll_eraser, "field 'llEraser'", ConstraintLayout.class);
    target.llBlur = Utils.findRequiredViewAsType(source, R.id.ll_blur, "field 'llBlur'", ConstraintLayout.class);
    target.llEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect, "field 'llEffect'", ConstraintLayout.class);
    target.llAdjust = Utils.findRequiredViewAsType(source, R.id.ll_adjust, "field 'llAdjust'", ConstraintLayout.class);
    target.llRotate = Utils.findRequiredViewAsType(source, R.id.ll_rotation, "field 'llRotate'", ConstraintLayout.class);
    // Clickable views take two steps: findRequiredView returns a plain View that is cast for the
    // fragment field and also kept uncast for the listener, and its description names the method
    // too, so a failure tells which binding broke.
    view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "field 'buttonRotateLeft' and method 'onViewClicked'");
    target.buttonRotateLeft = Utils.castView(view, R.id.buttonRotateLeft, "field 'buttonRotateLeft'", ImageButton.class);
    // Kept here so unbind can still reach the view after the fragment's own fields are nulled.
    buttonRotateLeftView = view;
    // Each button passes its own view, so onViewClicked can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener forwards to doClick only while its shared enabled flag is set,
      // then clears the flag until a posted runnable re-enables it, so a second tap on any
      // debounced button before then is ignored.
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // Same pattern as the left rotation button; onViewClicked tells the two apart only by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.buttonRotateRight, "field 'buttonRotateRight' and method 'onViewClicked'");
    target.buttonRotateRight = Utils.castView(view, R.id.buttonRotateRight, "field 'buttonRotateRight'", ImageButton.class);
    buttonRotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // The horizontal and vertical buttons follow the same pattern, each forwarding its own view.
    view = Utils.findRequiredView(source, R.id.buttonHorizontal, "field 'buttonHorizontal' and method 'onViewClicked'");
    target.buttonHorizontal = Utils.castView(view, R.id.buttonHorizontal, "field 'buttonHorizontal'", ImageButton.class);
    buttonHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonVertical, "field 'buttonVertical' and method 'onViewClicked'");
    target.buttonVertical = Utils.castView(view, R.id.buttonVertical, "field 'buttonVertical'", ImageButton.class);
    buttonVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // llColor and applyHeader are located here without listeners; only views bound through
    // findRequiredView plus castView get a click handler in this class.
    target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", ConstraintLayout.class);
    target.applyHeader = Utils.findRequiredViewAsType(source, R.id.applyHeader, "field 'applyHeader'", LinearLayout.class);
    // The id is btnZoom while the field is btZoom; the whole LinearLayout is the click target, so
    // the view passed to onViewClicked is the layout, with id R.id.btnZoom.
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btZoom' and method 'onViewClicked'");
    target.btZoom = Utils.castView(view, R.id.btnZoom, "field 'btZoom'", LinearLayout.class);
    btZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // The done buttons for skew, blur, rotate and transparent, and doneEraser below, are bound
    // without listeners, unlike buttonDone further down.
    target.doneSkew = Utils.findRequiredViewAsType(source, R.id.doneSkew, "field 'doneSkew'", ImageButton.class);
    target.doneBlur = Utils.findRequiredViewAsType(source, R.id.doneBlur, "field 'doneBlur'", ImageButton.class);
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.sbBlurSticker, "field 'sbBlur'", AppCompatSeekBar.class);
    target.doneRotate = Utils.findRequiredViewAsType(source, R.id.doneRotate, "field 'doneRotate'", ImageButton.class);
    target.doneTransparent = Utils.findRequiredViewAsType(source, R.id.doneTransparent, "field 'doneTransparent'", ImageButton.class);
    // doneEraser is requested as a plain View, so any widget type under that id passes the check,
    // unlike the ImageButton done buttons above.
    target.doneEraser = Utils.findRequiredViewAsType(source, R.id.doneEraser, "field 'doneEraser'", View.class);
    target.btnBackColor = Utils.findRequiredViewAsType(source, R.id.applyBackground, "field 'btnBackColor'", ImageButton.class);
    // Cast only to View, so any widget type under buttonUndo or buttonRedo passes; the tap itself
    // still goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
    target.buttonUndo = Utils.castView(view, R.id.buttonUndo, "field 'buttonUndo'", View.class);
    buttonUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
    target.buttonRedo = Utils.castView(view, R.id.buttonRedo, "field 'buttonRedo'", View.class);
    buttonRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.flEraserSticker = Utils.findRequiredViewAsType(source, R.id.flEraserSticker, "field 'flEraserSticker'", FrameLayout.class);
    // imvEraserll and imvReDrawll are LinearLayouts used as click targets; like btnZoom, the
    // container itself is the view that onViewClicked receives.
    view = Utils.findRequiredView(source, R.id.imvEraserll, "field 'imvEraserll' and method 'onViewClicked'");
    target.imvEraserll = Utils.castView(view, R.id.imvEraserll, "field 'imvEraserll'", LinearLayout.class);
    imvEraserllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imvReDrawll, "field 'imvReDrawll' and method 'onViewClicked'");
    target.imvReDrawll = Utils.castView(view, R.id.imvReDrawll, "field 'imvReDrawll'", LinearLayout.class);
    imvReDrawllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // llOptionEraser is a LinearLayout, unlike the ConstraintLayout option panels above, so a
    // change of its type in the layout has to be mirrored in this class argument.
    target.llOptionEraser = Utils.findRequiredViewAsType(source, R.id.ll_option_Eraser, "field 'llOptionEraser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", View.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // buttonDone is the last of the eleven clickable views; when the constructor returns, every
    // field that unbind clears has been set.
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", View.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared through it after this.target is set to null on the
    // next line.
    StickerFragment target = this.target;
    // A second call fails, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it first marks the binding as used before any other work is done.
    this.target = null;

    // After this the fragment holds no references to its views.
    target.skbStickerOpacity = null;
    // The order follows the constructor's binding order; it carries no meaning, since each
    // assignment is independent.
    target.mainEditorView = null;
    target.reColor = null;
    target.seekBarHardness = null;
    target.seekBarSize = null;
    target.imvZoom = null;
    target.textReDraw = null;
    target.txtEraser = null;
    target.textZoom = null;
    target.imvEraser = null;
    target.imvReDraw = null;
    target.resetSkew = null;
    target.fml_edit_sponsored = null;
    target.circleSizePaint = null;
    target.layoutBottomSticker = null;
    target.rcyTopicSticker = null;
    target.rcyDetails = null;
    target.btnShopSticker = null;
    target.llShop = null;
    target.llOptionMenu = null;
    target.llOptionTransparent = null;
    target.btnPicker = null;
    target.llOptionColor = null;
    target.llOptionRotate = null;
    target.llOptionSkew = null;
    target.llOptionBlur = null;
    target.llStickerGroup = null;
    target.llTransparent = null;
    target.llSkew = null;
    target.llEraser = null;
    target.llBlur = null;
    target.llEffect = null;
    target.llAdjust = null;
    target.llRotate = null;
    // The four rotate and flip buttons are nulled here in the fragment, while the binding's own
    // references to the same views remain until the listener block below.
    target.buttonRotateLeft = null;
    target.buttonRotateRight = null;
    target.buttonHorizontal = null;
    target.buttonVertical = null;
    target.llColor = null;
    target.applyHeader = null;
    target.btZoom = null;
    target.doneSkew = null;
    target.doneBlur = null;
    target.sbBlur = null;
    target.doneRotate = null;
    target.doneTransparent = null;
    target.doneEraser = null;
    target.btnBackColor = null;
    // After this, the fragment's buttonUndo and buttonRedo fields are null; these are the fields
    // EraserCallbackListener reads when it sets their enabled state.
    target.buttonUndo = null;
    target.buttonRedo = null;
    target.flEraserSticker = null;
    target.imvEraserll = null;
    target.imvReDrawll = null;
    target.llOptionEraser = null;
    target.buttonCancel = null;
    target.buttonDone = null;

    // Removing the listeners stops the views from referencing target through the click callbacks.
    buttonRotateLeftView.setOnClickListener(null);
    // The binding's own reference goes too, so after unbind neither object holds this view.
    buttonRotateLeftView = null;
    buttonRotateRightView.setOnClickListener(null);
    buttonRotateRightView = null;
    buttonHorizontalView.setOnClickListener(null);
    buttonHorizontalView = null;
    buttonVerticalView.setOnClickListener(null);
    buttonVerticalView = null;
    btZoomView.setOnClickListener(null);
    btZoomView = null;
    // Listeners are detached in the constructor's binding order, and each view field is cleared
    // only after its listener is removed, since that field is the only handle left.
    buttonUndoView.setOnClickListener(null);
    buttonUndoView = null;
    buttonRedoView.setOnClickListener(null);
    buttonRedoView = null;
    imvEraserllView.setOnClickListener(null);
    imvEraserllView = null;
    imvReDrawllView.setOnClickListener(null);
    imvReDrawllView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    // The last removal ends the chain from view to click callback to fragment, leaving no
    // reference from the view tree to target through this binding.
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
  }
}
