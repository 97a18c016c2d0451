/*
 * Binds the views of the EffectFragment layout onto the fragment's fields and wires its cancel and
 * done buttons to onViewClicked, then undoes all of it. The constructor looks up each view by id
 * in the given source view, casts it to the field's type and assigns it onto target. It also keeps
 * the cancel and done views here so their listeners can be removed later. unbind may run only once
 * after construction: it clears target first, nulls every field the constructor set, and detaches
 * the two click listeners.
 */
package com.live.face.sticker.listener;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import frame.art.master.live.face.sticker.sweet.camera.R;

import org.wysaid.view.ImageGLSurfaceView;

public class EffectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public EffectFragment target;

  /**
   * Same object as target.buttonCancel, held only so unbind can remove its click listener after
   * the fragment's field is cleared.
   */
  public View buttonCancelView;

  /**
   * Same object as target.buttonDone, held for the same reason as buttonCancelView.
   */
  public View buttonDoneView;

  /**
   * Must run on the UI thread. Each lookup throws if source has no view with the id or the view
   * has another type, so a layout that drifts from these fields fails here, at bind time, not
   * later at first use.
   */
  @UiThread
  public EffectFragment_ViewBinding(final EffectFragment target, View source) {
    this.target = target;

    // The field and the id names differ here and in several bindings below: rootView comes from
    // the id layout, layoutSupportN from supportFooterN, mImageGLView from imageGL and
    // viewSupportShowing from llSb.
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", RelativeLayout.class);
    // One local is reused for both buttons, so each view must be stored in its own field before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    // Stored before the listener is set, because unbind reaches the view only through this field.
    buttonCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons route to the same handler, so the fragment must tell them apart by the
        // clicked view v.
        target.onViewClicked(v);
      }
    });
    // Same pattern as the cancel button: look up, cast, keep the view, attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the references of the filter and menu lists are bound; no adapter or layout manager is
    // set here.
    target.rcvFilter = Utils.castView(Utils.findRequiredView(source, R.id.rcvFilter, "field 'rcvFilter'"), R.id.rcvFilter, "field 'rcvFilter'", RecyclerView.class);
    target.rcvMenu = Utils.castView(Utils.findRequiredView(source, R.id.rcvMenu, "field 'rcvMenu'"), R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    // Four footer containers, one for each supportFooter id.
    target.layoutSupport1 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter1, "field 'layoutSupport1'"), R.id.supportFooter1, "field 'layoutSupport1'", LinearLayout.class);
    target.layoutSupport2 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter2, "field 'layoutSupport2'"), R.id.supportFooter2, "field 'layoutSupport2'", LinearLayout.class);
    target.layoutSupport3 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter3, "field 'layoutSupport3'"), R.id.supportFooter3, "field 'layoutSupport3'", LinearLayout.class);
    target.layoutSupport4 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter4, "field 'layoutSupport4'"), R.id.supportFooter4, "field 'layoutSupport4'", LinearLayout.class);
    // Label ids follow a group-and-slot pattern: group 1 has one slot, group 2 two, group 3 three
    // and group 4 four, ten tv fields in all.
    target.tv1_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv1_1, "field 'tv1_1'"), R.id.tv1_1, "field 'tv1_1'", TextView.class);
    target.tv2_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv2_1, "field 'tv2_1'"), R.id.tv2_1, "field 'tv2_1'", TextView.class);
    target.tv2_2 = Utils.castView(Utils.findRequiredView(source, R.id.tv2_2, "field 'tv2_2'"), R.id.tv2_2, "field 'tv2_2'", TextView.class);
    target.tv3_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv3_1, "field 'tv3_1'"), R.id.tv3_1, "field 'tv3_1'", TextView.class);
    target.tv3_2 = Utils.castView(Utils.findRequiredView(source, R.id.tv3_2, "field 'tv3_2'"), R.id.tv3_2, "field 'tv3_2'", TextView.class);
    target.tv3_3 = Utils.castView(Utils.findRequiredView(source, R.id.tv3_3, "field 'tv3_3'"), R.id.tv3_3, "field 'tv3_3'", TextView.class);
    target.tv4_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_1, "field 'tv4_1'"), R.id.tv4_1, "field 'tv4_1'", TextView.class);
    target.tv4_2 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_2, "field 'tv4_2'"), R.id.tv4_2, "field 'tv4_2'", TextView.class);
    target.tv4_3 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_3, "field 'tv4_3'"), R.id.tv4_3, "field 'tv4_3'", TextView.class);
    target.tv4_4 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_4, "field 'tv4_4'"), R.id.tv4_4, "field 'tv4_4'", TextView.class);
    // Ten count labels in the same ten slots as the tv fields.
    target.tvCount1_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount1_1, "field 'tvCount1_1'"), R.id.tvCount1_1, "field 'tvCount1_1'", TextView.class);
    target.tvCount2_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount2_1, "field 'tvCount2_1'"), R.id.tvCount2_1, "field 'tvCount2_1'", TextView.class);
    target.tvCount2_2 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount2_2, "field 'tvCount2_2'"), R.id.tvCount2_2, "field 'tvCount2_2'", TextView.class);
    target.tvCount3_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount3_1, "field 'tvCount3_1'"), R.id.tvCount3_1, "field 'tvCount3_1'", TextView.class);
    target.tvCount3_2 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount3_2, "field 'tvCount3_2'"), R.id.tvCount3_2, "field 'tvCount3_2'", TextView.class);
    target.tvCount3_3 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount3_3, "field 'tvCount3_3'"), R.id.tvCount3_3, "field 'tvCount3_3'", TextView.class);
    target.tvCount4_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_1, "field 'tvCount4_1'"), R.id.tvCount4_1, "field 'tvCount4_1'", TextView.class);
    target.tvCount4_2 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_2, "field 'tvCount4_2'"), R.id.tvCount4_2, "field 'tvCount4_2'", TextView.class);
    target.tvCount4_3 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_3, "field 'tvCount4_3'"), R.id.tvCount4_3, "field 'tvCount4_3'", TextView.class);
    target.tvCount4_4 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_4, "field 'tvCount4_4'"), R.id.tvCount4_4, "field 'tvCount4_4'", TextView.class);
    // Ten SeekBars in the same slots; no change listeners are attached to them here.
    target.sk1_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk1_1, "field 'sk1_1'"), R.id.sk1_1, "field 'sk1_1'", SeekBar.class);
    target.sk2_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk2_1, "field 'sk2_1'"), R.id.sk2_1, "field 'sk2_1'", SeekBar.class);
    target.sk2_2 = Utils.castView(Utils.findRequiredView(source, R.id.sk2_2, "field 'sk2_2'"), R.id.sk2_2, "field 'sk2_2'", SeekBar.class);
    target.sk3_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk3_1, "field 'sk3_1'"), R.id.sk3_1, "field 'sk3_1'", SeekBar.class);
    target.sk3_2 = Utils.castView(Utils.findRequiredView(source, R.id.sk3_2, "field 'sk3_2'"), R.id.sk3_2, "field 'sk3_2'", SeekBar.class);
    target.sk3_3 = Utils.castView(Utils.findRequiredView(source, R.id.sk3_3, "field 'sk3_3'"), R.id.sk3_3, "field 'sk3_3'", SeekBar.class);
    target.sk4_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_1, "field 'sk4_1'"), R.id.sk4_1, "field 'sk4_1'", SeekBar.class);
    target.sk4_2 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_2, "field 'sk4_2'"), R.id.sk4_2, "field 'sk4_2'", SeekBar.class);
    target.sk4_3 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_3, "field 'sk4_3'"), R.id.sk4_3, "field 'sk4_3'", SeekBar.class);
    target.sk4_4 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_4, "field 'sk4_4'"), R.id.sk4_4, "field 'sk4_4'", SeekBar.class);
    // The GL surface view and the gpuImage ImageView are bound by reference only.
    target.mImageGLView = Utils.castView(Utils.findRequiredView(source, R.id.imageGL, "field 'mImageGLView'"), R.id.imageGL, "field 'mImageGLView'", ImageGLSurfaceView.class);
    target.gpuImage = Utils.castView(Utils.findRequiredView(source, R.id.gpuImage, "field 'gpuImage'"), R.id.gpuImage, "field 'gpuImage'", ImageView.class);
    target.viewSupportShowing = Utils.castView(Utils.findRequiredView(source, R.id.llSb, "field 'viewSupportShowing'"), R.id.llSb, "field 'viewSupportShowing'", RelativeLayout.class);
    // The eraser button is bound without a click listener, unlike cancel and done.
    target.btnEraser = Utils.castView(Utils.findRequiredView(source, R.id.btnEraser, "field 'btnEraser'"), R.id.btnEraser, "field 'btnEraser'", ImageButton.class);
  }

  /**
   * Clears the bindings once; a second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EffectFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later call trips the guard above even if a step
    // below throws.
    this.target = null;

    // Only references are dropped; the views stay attached to their parents.
    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.rcvFilter = null;
    target.rcvMenu = null;
    target.layoutSupport1 = null;
    target.layoutSupport2 = null;
    target.layoutSupport3 = null;
    target.layoutSupport4 = null;
    target.tv1_1 = null;
    target.tv2_1 = null;
    target.tv2_2 = null;
    target.tv3_1 = null;
    target.tv3_2 = null;
    target.tv3_3 = null;
    target.tv4_1 = null;
    target.tv4_2 = null;
    target.tv4_3 = null;
    target.tv4_4 = null;
    target.tvCount1_1 = null;
    target.tvCount2_1 = null;
    target.tvCount2_2 = null;
    target.tvCount3_1 = null;
    target.tvCount3_2 = null;
    target.tvCount3_3 = null;
    target.tvCount4_1 = null;
    target.tvCount4_2 = null;
    target.tvCount4_3 = null;
    target.tvCount4_4 = null;
    target.sk1_1 = null;
    target.sk2_1 = null;
    target.sk2_2 = null;
    target.sk3_1 = null;
    target.sk3_2 = null;
    target.sk3_3 = null;
    target.sk4_1 = null;
    target.sk4_2 = null;
    target.sk4_3 = null;
    target.sk4_4 = null;
    target.mImageGLView = null;
    target.gpuImage = null;
    target.viewSupportShowing = null;
    target.btnEraser = null;

    // Only the two listeners attached in the constructor are removed; no other view got one here.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    // Detaches the done listener and drops the stored view, leaving this binding holding no views.
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
  }
}
