/*
 * Connects a CalloutDetailsFragment to views under source. The constructor fills 38 fragment
 * fields, and for 18 clickable ones it also stores the view in a binding field and attaches a
 * debounced listener that passes the clicked view to target.onViewClicked. unbind reverses this in
 * two passes: first it nulls every fragment field it set, then it detaches each listener and drops
 * the binding's own view references. The constructor runs once on an inflated tree and unbind may
 * follow once; target is the shared state both methods use to tell whether that has happened.
 */
package com.live.face.sticker.check.build.pesenter.custom;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
 * Binds CalloutDetailsFragment's views from source. Every view is required, so a missing id or a
 * view of the wrong type throws while the binding is built.
 */
public class CalloutDetailsFragment_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and cleared by unbind; its being null is the only record that the
    * bindings are gone.
    */
   public CalloutDetailsFragment target;
   /**
    * The eighteen view fields are declared in a different order from the constructor's binding
    * sequence; unbind follows this declaration order, which does not matter since each view is
    * handled on its own.
    */
   public View viewBtnClose;
   public View viewBtnSticker;
   public View viewBtnText;
   public View viewBtnOpacity;
   public View viewBtnFont;
   public View viewBtnFill;
   public View viewBtnTextColor;
   public View viewBtnMoveUp;
   public View viewBtnMoveDown;
   public View viewBtnDuplicate;
   public View viewButtonRedo;
   public View viewButtonUndo;
   public View viewBtnAddPhoto;
   public View viewBtnCallout;
   public View viewButtonDone;
   public View viewButtonCancel;
   public View viewBtnAdd;
   public View viewButtonDemo;

   /**
    * Annotated for the UI thread because it looks up views and installs listeners; source has to
    * be the inflated root holding every id below.
    */
   @UiThread
   public CalloutDetailsFragment_ViewBinding(final CalloutDetailsFragment target, View source) {
      this.target = target;
      // One local is reused for each clickable view, holding the uncast View between the lookup,
      // the cast and the listener call.
      View view;
      // castView around findRequiredView does what findRequiredViewAsType does in
      // StickerFragment's binding: a missing id throws from the lookup and a wrong widget type
      // throws from the cast, both naming the field.
      target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
      // buttonDone's description mentions both the field and onViewClicked, since this one view
      // feeds both bindings.
      view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
      target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
      this.viewButtonDone = view;
      // The anonymous listener captures the final constructor parameter target, not this.target,
      // so clearing the field in unbind does not change what an attached listener calls; only
      // removing the listener does.
      view.setOnClickListener(new DebouncingOnClickListener() {
         // Butter Knife's DebouncingOnClickListener calls doClick only while its shared flag is
         // enabled and re-enables it from a posted runnable, so a second tap on any debounced
         // button before then is ignored.
         @Override
         public void doClick(View clicked) {
            // All eighteen listeners call this same method with the view they were attached to, so
            // onViewClicked has to tell them apart by id.
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
      target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
      this.viewButtonCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // Undo and redo here are ImageButtons, whereas StickerFragment's binding accepts any View
      // for its buttons of the same names.
      view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
      target.buttonUndo = Utils.castView(view, R.id.buttonUndo, "field 'buttonUndo'", ImageButton.class);
      this.viewButtonUndo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
      target.buttonRedo = Utils.castView(view, R.id.buttonRedo, "field 'buttonRedo'", ImageButton.class);
      this.viewButtonRedo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // buttonDemo is the last header button; the views from btnPickerColor to layoutHeaderSupport
      // are bound without click handling.
      view = Utils.findRequiredView(source, R.id.buttonDemo, "field 'buttonDemo' and method 'onViewClicked'");
      target.buttonDemo = Utils.castView(view, R.id.buttonDemo, "field 'buttonDemo'", ImageButton.class);
      this.viewButtonDemo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // btnPickerColor is an ImageButton bound only as a field; this class gives it no listener.
      target.btnPickerColor = Utils.castView(Utils.findRequiredView(source, R.id.btnPickerColor, "field 'btnPickerColor'"), R.id.btnPickerColor, "field 'btnPickerColor'", ImageButton.class);
      // The four mask views are taken as plain View straight from findRequiredView, so no type
      // check applies to them.
      target.maskOption = Utils.findRequiredView(source, R.id.maskOption, "field 'maskOption'");
      target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
      target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
      target.maskMove = Utils.findRequiredView(source, R.id.maskMove, "field 'maskMove'");
      // menu, layout, containerGrid, supportFooter and layoutHeaderSupport must all be
      // RelativeLayouts, which the cast checks.
      target.menu = Utils.castView(Utils.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'", RelativeLayout.class);
      target.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", RelativeLayout.class);
      target.containerGrid = Utils.castView(Utils.findRequiredView(source, R.id.containerGrid, "field 'containerGrid'"), R.id.containerGrid, "field 'containerGrid'", RelativeLayout.class);
      target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", RelativeLayout.class);
      target.layoutHeaderSupport = Utils.castView(Utils.findRequiredView(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'"), R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", RelativeLayout.class);
      // btnAdd and btnClose are RelativeLayouts acting as buttons; the view passed to
      // onViewClicked is the layout itself.
      view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
      target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", RelativeLayout.class);
      this.viewBtnAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
      target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", RelativeLayout.class);
      this.viewBtnClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // From btnText through btnDuplicate every clickable is cast to Button, so a layout that
      // swaps one of them for an ImageButton fails this cast, since ImageButton is not a Button
      // subclass.
      view = Utils.findRequiredView(source, R.id.btnText, "field 'btnText' and method 'onViewClicked'");
      target.btnText = Utils.castView(view, R.id.btnText, "field 'btnText'", Button.class);
      this.viewBtnText = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnSticker, "field 'btnSticker' and method 'onViewClicked'");
      target.btnSticker = Utils.castView(view, R.id.btnSticker, "field 'btnSticker'", Button.class);
      this.viewBtnSticker = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnCallout, "field 'btnCallout' and method 'onViewClicked'");
      target.btnCallout = Utils.castView(view, R.id.btnCallout, "field 'btnCallout'", Button.class);
      this.viewBtnCallout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnAddPhoto, "field 'btnAddPhoto' and method 'onViewClicked'");
      target.btnAddPhoto = Utils.castView(view, R.id.btnAddPhoto, "field 'btnAddPhoto'", Button.class);
      this.viewBtnAddPhoto = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // The same pattern continues; each binding field is set before its listener, so unbind can
      // reach every view that got one.
      view = Utils.findRequiredView(source, R.id.btnFont, "field 'btnFont' and method 'onViewClicked'");
      target.btnFont = Utils.castView(view, R.id.btnFont, "field 'btnFont'", Button.class);
      this.viewBtnFont = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnFill, "field 'btnFill' and method 'onViewClicked'");
      target.btnFill = Utils.castView(view, R.id.btnFill, "field 'btnFill'", Button.class);
      this.viewBtnFill = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnTextColor, "field 'btnTextColor' and method 'onViewClicked'");
      target.btnTextColor = Utils.castView(view, R.id.btnTextColor, "field 'btnTextColor'", Button.class);
      this.viewBtnTextColor = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnOpacity, "field 'btnOpacity' and method 'onViewClicked'");
      target.btnOpacity = Utils.castView(view, R.id.btnOpacity, "field 'btnOpacity'", Button.class);
      this.viewBtnOpacity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
      target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
      this.viewBtnMoveUp = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
      target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
      this.viewBtnMoveDown = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // btnDuplicate is the eighteenth and last clickable view; only the fields bound after it are
      // left without listeners.
      view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
      target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
      this.viewBtnDuplicate = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // skbOpacityCallout and tvOpacityCount are bound as a SeekBar and a TextView; this class
      // sets no progress listener on the bar.
      target.skbOpacityCallout = Utils.castView(Utils.findRequiredView(source, R.id.skbOpacityCallout, "field 'skbOpacityCallout'"), R.id.skbOpacityCallout, "field 'skbOpacityCallout'", SeekBar.class);
      target.tvOpacityCount = Utils.castView(Utils.findRequiredView(source, R.id.tvOpacityCount, "field 'tvOpacityCount'"), R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
      target.llFill = Utils.castView(Utils.findRequiredView(source, R.id.llFill, "field 'llFill'"), R.id.llFill, "field 'llFill'", LinearLayout.class);
      target.llFont = Utils.castView(Utils.findRequiredView(source, R.id.llFont, "field 'llFont'"), R.id.llFont, "field 'llFont'", LinearLayout.class);
      target.llSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.llSeekbar, "field 'llSeekbar'"), R.id.llSeekbar, "field 'llSeekbar'", LinearLayout.class);
      // applyHeader is cast to LinearLayout, the same type StickerFragment's binding uses for its
      // field of that name.
      target.applyHeader = Utils.castView(Utils.findRequiredView(source, R.id.applyHeader, "field 'applyHeader'"), R.id.applyHeader, "field 'applyHeader'", LinearLayout.class);
      target.layoutAddMenu = Utils.castView(Utils.findRequiredView(source, R.id.layoutAddMenu, "field 'layoutAddMenu'"), R.id.layoutAddMenu, "field 'layoutAddMenu'", LinearLayout.class);
      target.reFont = Utils.castView(Utils.findRequiredView(source, R.id.reFont, "field 'reFont'"), R.id.reFont, "field 'reFont'", RecyclerView.class);
      // reColor here comes from the reColor id, while StickerFragment's field of the same name is
      // read from rc_bottom_color.
      target.reColor = Utils.castView(Utils.findRequiredView(source, R.id.reColor, "field 'reColor'"), R.id.reColor, "field 'reColor'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Reading target into a local lets the fields still be cleared after this.target is set to
      // null.
      CalloutDetailsFragment target = this.target;
      // unbind may be called only once; a second call finds target null and throws.
      if (target != null) {
         // The field is cleared first, so the binding counts as spent before any fragment field is
         // touched.
         this.target = null;
         // All 38 fields set by the constructor are nulled in the constructor's order, so the
         // fragment keeps no view references from this binding.
         target.fml_edit_sponsored = null;
         target.buttonDone = null;
         target.buttonCancel = null;
         target.buttonUndo = null;
         target.buttonRedo = null;
         // buttonDemo's field is cleared here with the others, while its listener is removed only
         // in the second pass below.
         target.buttonDemo = null;
         target.btnPickerColor = null;
         target.maskOption = null;
         target.maskRedo = null;
         target.maskUndo = null;
         target.maskMove = null;
         target.menu = null;
         target.layout = null;
         target.containerGrid = null;
         target.supportFooter = null;
         target.layoutHeaderSupport = null;
         target.btnAdd = null;
         target.btnClose = null;
         target.btnText = null;
         target.btnSticker = null;
         target.btnCallout = null;
         target.btnAddPhoto = null;
         target.btnFont = null;
         target.btnFill = null;
         target.btnTextColor = null;
         target.btnOpacity = null;
         target.btnMoveUp = null;
         target.btnMoveDown = null;
         target.btnDuplicate = null;
         // The seek bar and counter text are dropped along with the rest; nothing here touches a
         // listener on the bar.
         target.skbOpacityCallout = null;
         target.tvOpacityCount = null;
         target.llFill = null;
         target.llFont = null;
         target.llSeekbar = null;
         target.applyHeader = null;
         target.layoutAddMenu = null;
         target.reFont = null;
         target.reColor = null;
         // Second pass: each listener is removed before its field is nulled, since the field is
         // the only handle the binding keeps on the view.
         this.viewBtnClose.setOnClickListener(null);
         this.viewBtnClose = null;
         this.viewBtnSticker.setOnClickListener(null);
         this.viewBtnSticker = null;
         this.viewBtnText.setOnClickListener(null);
         this.viewBtnText = null;
         this.viewBtnOpacity.setOnClickListener(null);
         this.viewBtnOpacity = null;
         this.viewBtnFont.setOnClickListener(null);
         this.viewBtnFont = null;
         this.viewBtnFill.setOnClickListener(null);
         this.viewBtnFill = null;
         this.viewBtnTextColor.setOnClickListener(null);
         this.viewBtnTextColor = null;
         this.viewBtnMoveUp.setOnClickListener(null);
         this.viewBtnMoveUp = null;
         this.viewBtnMoveDown.setOnClickListener(null);
         this.viewBtnMoveDown = null;
         this.viewBtnDuplicate.setOnClickListener(null);
         this.viewBtnDuplicate = null;
         // Redo and undo come after the content buttons here because this pass follows the field
         // declaration order, not the binding order.
         this.viewButtonRedo.setOnClickListener(null);
         this.viewButtonRedo = null;
         this.viewButtonUndo.setOnClickListener(null);
         this.viewButtonUndo = null;
         this.viewBtnAddPhoto.setOnClickListener(null);
         this.viewBtnAddPhoto = null;
         this.viewBtnCallout.setOnClickListener(null);
         this.viewBtnCallout = null;
         this.viewButtonDone.setOnClickListener(null);
         this.viewButtonDone = null;
         this.viewButtonCancel.setOnClickListener(null);
         this.viewButtonCancel = null;
         this.viewBtnAdd.setOnClickListener(null);
         this.viewBtnAdd = null;
         // After the last removal, no listener holds the captured target and the binding holds no
         // views.
         this.viewButtonDemo.setOnClickListener(null);
         this.viewButtonDemo = null;
      } else {
         // This branch is the only way out when target is null; nothing is cleared on that path.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
