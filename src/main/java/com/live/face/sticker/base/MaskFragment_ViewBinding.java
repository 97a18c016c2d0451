/*
 * Wires the mask-editing layout into a MaskFragment. The constructor looks up each required view
 * by id, casts it to the type the fragment's field expects and stores it there. Taps on seven of
 * those views (cancel, done, eraser and the four rl_ layouts) are routed to target.onViewClicked.
 * Those seven views are also kept on this object so unbind can detach their listeners. unbind
 * reverses the constructor by clearing every view field on the fragment and removing the click
 * listeners, and a second call throws.
 */
package com.live.face.sticker.base;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * One instance exists per inflated view tree. The fragment must call unbind when that tree is
 * destroyed, and after that the instance cannot be used again.
 */
public class MaskFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state is how unbind detects a repeated
   * call.
   */
  public MaskFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the fragment's own field is
   * cleared separately.
   */
  public View viewButtonCancel;

  public View viewButtonDone;

  public View viewButtonEraser;

  public View viewRlLeft;

  public View viewRlRight;

  public View viewRlHorizontal;

  public View viewRlVertical;

  /**
   * Must run on the main thread, since it touches views and sets listeners; source is the root
   * that the ids are searched under.
   */
  @UiThread
  public MaskFragment_ViewBinding(final MaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent under
    // source, and castView throws when the view is not a LinearLayout. A layout change therefore
    // shows up here at bind time rather than as a later null.
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
    // The description string goes into the exception text when the view is missing; for clickable
    // views it names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.buttonCancel = view;
    viewButtonCancel = view;
    // The debouncing listener drops a click that arrives while an earlier bound click is still
    // pending, so a double tap fires onViewClicked once. The anonymous class captures target,
    // which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = view;
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonEraser, "field 'buttonEraser' and method 'onViewClicked'");
    // For the eraser, the same lookup result is cast to ImageButton for the field and kept uncast
    // for the listener.
    target.buttonEraser = Utils.castView(view, R.id.buttonEraser, "field 'buttonEraser'", ImageButton.class);
    viewButtonEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fields from here through rcv_SubTexture are bound without listeners; any handlers on
    // them are attached by the fragment itself.
    target.skbOpacity = Utils.castView(Utils.findRequiredView(source, R.id.skbOpacity, "field 'skbOpacity'"), R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    target.tvOpacityCount = Utils.castView(Utils.findRequiredView(source, R.id.tvOpacityCount, "field 'tvOpacityCount'"), R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    target.skbHue = Utils.castView(Utils.findRequiredView(source, R.id.skbHue, "field 'skbHue'"), R.id.skbHue, "field 'skbHue'", SeekBar.class);
    target.tvHueCount = Utils.castView(Utils.findRequiredView(source, R.id.tvHueCount, "field 'tvHueCount'"), R.id.tvHueCount, "field 'tvHueCount'", TextView.class);
    target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    target.rcvMenu = Utils.castView(Utils.findRequiredView(source, R.id.rcvMenu, "field 'rcvMenu'"), R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    target.llOverlay = Utils.castView(Utils.findRequiredView(source, R.id.llOverlay, "field 'llOverlay'"), R.id.llOverlay, "field 'llOverlay'", LinearLayout.class);
    // Field and id names differ here: skTransparent reads the id skb_filter_transparent, and
    // skTexture below reads texture_filter_transparent.
    target.skTransparent = Utils.castView(Utils.findRequiredView(source, R.id.skb_filter_transparent, "field 'skTransparent'"), R.id.skb_filter_transparent, "field 'skTransparent'", SeekBar.class);
    target.overlayRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.overlay_RecyclerView, "field 'overlayRecyclerView'"), R.id.overlay_RecyclerView, "field 'overlayRecyclerView'", RecyclerView.class);
    target.llTexture = Utils.castView(Utils.findRequiredView(source, R.id.llTexture, "field 'llTexture'"), R.id.llTexture, "field 'llTexture'", LinearLayout.class);
    target.skTexture = Utils.castView(Utils.findRequiredView(source, R.id.texture_filter_transparent, "field 'skTexture'"), R.id.texture_filter_transparent, "field 'skTexture'", SeekBar.class);
    target.textureRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.texture_RecyclerView, "field 'textureRecyclerView'"), R.id.texture_RecyclerView, "field 'textureRecyclerView'", RecyclerView.class);
    target.llGradient = Utils.castView(Utils.findRequiredView(source, R.id.llGradient, "field 'llGradient'"), R.id.llGradient, "field 'llGradient'", LinearLayout.class);
    target.opacityView = Utils.castView(Utils.findRequiredView(source, R.id.opacityView, "field 'opacityView'"), R.id.opacityView, "field 'opacityView'", LinearLayout.class);
    target.hueView = Utils.castView(Utils.findRequiredView(source, R.id.hueView, "field 'hueView'"), R.id.hueView, "field 'hueView'", LinearLayout.class);
    target.gradientRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.gradient_RecyclerView, "field 'gradientRecyclerView'"), R.id.gradient_RecyclerView, "field 'gradientRecyclerView'", RecyclerView.class);
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    target.rcv_SubLight = Utils.castView(Utils.findRequiredView(source, R.id.rcv_SubLight, "field 'rcv_SubLight'"), R.id.rcv_SubLight, "field 'rcv_SubLight'", RecyclerView.class);
    target.rcv_SubTexture = Utils.castView(Utils.findRequiredView(source, R.id.rcv_SubTexture, "field 'rcv_SubTexture'"), R.id.rcv_SubTexture, "field 'rcv_SubTexture'", RecyclerView.class);
    // The four rl_ layouts share the one onViewClicked handler, which must tell them apart by the
    // id of the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'onViewClicked'");
    target.rl_left = Utils.castView(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    viewRlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'onViewClicked'");
    target.rl_right = Utils.castView(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_horizontal, "field 'rl_horizontal' and method 'onViewClicked'");
    target.rl_horizontal = Utils.castView(view, R.id.rl_horizontal, "field 'rl_horizontal'", RelativeLayout.class);
    viewRlHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vertical, "field 'rl_vertical' and method 'onViewClicked'");
    target.rl_vertical = Utils.castView(view, R.id.rl_vertical, "field 'rl_vertical'", RelativeLayout.class);
    viewRlVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnLeft = Utils.castView(Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft'"), R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    target.btnRight = Utils.castView(Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight'"), R.id.btnRight, "field 'btnRight'", ImageView.class);
    target.btnHorizontal = Utils.castView(Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal'"), R.id.btnHorizontal, "field 'btnHorizontal'", ImageView.class);
    target.btnVertical = Utils.castView(Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical'"), R.id.btnVertical, "field 'btnVertical'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the fragment's view fields can
    // still be reached below.
    MaskFragment target = this.target;
    // A second unbind ends here with an exception, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the destroyed view tree be collected while the fragment object
    // lives on. The fragment must not touch these fields after unbind.
    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.buttonEraser = null;
    target.skbOpacity = null;
    target.tvOpacityCount = null;
    target.skbHue = null;
    target.tvHueCount = null;
    target.supportFooter = null;
    target.rcvMenu = null;
    target.llOverlay = null;
    target.skTransparent = null;
    target.overlayRecyclerView = null;
    target.llTexture = null;
    target.skTexture = null;
    target.textureRecyclerView = null;
    target.llGradient = null;
    target.opacityView = null;
    target.hueView = null;
    target.gradientRecyclerView = null;
    target.fml_edit_sponsored = null;
    target.rcv_SubLight = null;
    target.rcv_SubTexture = null;
    target.rl_left = null;
    target.rl_right = null;
    target.rl_horizontal = null;
    target.rl_vertical = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnHorizontal = null;
    target.btnVertical = null;

    // Removing the listeners drops each view's reference back to the fragment held by the
    // anonymous classes. These fields are non-null here because the constructor assigned every one
    // of them.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewButtonEraser.setOnClickListener(null);
    viewButtonEraser = null;
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;
    viewRlHorizontal.setOnClickListener(null);
    viewRlHorizontal = null;
    viewRlVertical.setOnClickListener(null);
    viewRlVertical = null;
  }
}
