/*
 * Connects TextFragment's layout to its fields and its click handler. The constructor looks up
 * each view by id in source, casts it to the field's widget type and stores it on the target. For
 * the clickable buttons it also installs a listener that calls target.onViewClicked. The view*
 * fields keep those clickable views so that unbind can detach their listeners later. unbind
 * reverses the constructor and must be called at most once after the binding is built.
 */
package com.live.face.sticker.check.pack;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Binds TextFragment's views from source. Every view is required, so a missing id or a view of
 * the wrong type throws while the binding is built.
 */
public class TextFragment_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind; whether it is null is how unbind tells a live binding from a cleared
    * one.
    */
   public TextFragment target;
   /**
    * Views that hold click listeners, kept apart from the target's fields because btnEraser has no
    * field but still needs its listener removed.
    */
   public View viewBtnDuplicate;
   public View viewBtnExtends;
   public View viewBtnEraser;
   public View viewBtnMoveDown;
   public View viewBtnMoveUp;
   public View viewButtonCancel;
   public View viewButtonDone;

   @UiThread
   public TextFragment_ViewBinding(final TextFragment target, View source) {
      this.target = target;
      // The description string only feeds the error thrown when the id is absent; the cast below
      // checks the type and names the field in its own error.
      View view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
      target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
      this.viewBtnDuplicate = view;
      // Each listener captures target, so the views keep the fragment reachable until unbind
      // removes the listeners. The ButterKnife debouncing base drops a click that arrives before
      // the main thread has handled the previous one, so quick repeated taps don't run
      // onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // All buttons share one handler, which receives the clicked view and so must tell the
            // buttons apart by it.
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnExtends, "field 'btnExtends' and method 'onViewClicked'");
      target.btnExtends = Utils.castView(view, R.id.btnExtends, "field 'btnExtends'", ImageButton.class);
      this.viewBtnExtends = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // btnEraser is wired for clicks only; no field on the target receives it, so it is reachable
      // only through viewBtnEraser.
      view = Utils.findRequiredView(source, R.id.btnEraser, "method 'onViewClicked'");
      this.viewBtnEraser = view;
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
      view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
      target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
      this.viewBtnMoveUp = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // btnNewText is bound to its field but gets no listener here, so its taps don't reach
      // onViewClicked through this binding.
      target.btnNewText = Utils.castView(Utils.findRequiredView(source, R.id.btnNewText, "field 'btnNewText'"), R.id.btnNewText, "field 'btnNewText'", ImageButton.class);
      view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
      target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
      this.viewButtonCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
      target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
      this.viewButtonDone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
      target.headerView = Utils.castView(Utils.findRequiredView(source, R.id.headerView, "field 'headerView'"), R.id.headerView, "field 'headerView'", LinearLayout.class);
      // mask is kept as a plain View, so no cast and no type check apply to it.
      target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
      target.llMenuBottom = Utils.castView(Utils.findRequiredView(source, R.id.llMenuBottom, "field 'llMenuBottom'"), R.id.llMenuBottom, "field 'llMenuBottom'", HorizontalScrollView.class);
      target.layoutHeaderSupport = Utils.castView(Utils.findRequiredView(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'"), R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", RelativeLayout.class);
      target.mainEditorView = Utils.castView(Utils.findRequiredView(source, R.id.mainEditorView, "field 'mainEditorView'"), R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
      target.textSupportContainer = Utils.castView(Utils.findRequiredView(source, R.id.textSupportContainer, "field 'textSupportContainer'"), R.id.textSupportContainer, "field 'textSupportContainer'", RelativeLayout.class);
      target.textMenu = Utils.castView(Utils.findRequiredView(source, R.id.textMenu, "field 'textMenu'"), R.id.textMenu, "field 'textMenu'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Copied to a local so the target's fields can still be cleared after this.target is nulled.
      TextFragment target = this.target;
      // unbind may be called only once; a second call finds target null and throws.
      if (target != null) {
         this.target = null;
         // Clearing the target's fields lets the views be freed while the fragment object lives
         // on; any later use of them in the fragment meets null.
         target.btnDuplicate = null;
         target.btnExtends = null;
         target.btnMoveDown = null;
         target.btnMoveUp = null;
         target.btnNewText = null;
         target.buttonCancel = null;
         target.buttonDone = null;
         target.fml_edit_sponsored = null;
         target.headerView = null;
         target.mask = null;
         target.llMenuBottom = null;
         target.layoutHeaderSupport = null;
         target.mainEditorView = null;
         target.textSupportContainer = null;
         target.textMenu = null;
         // Removing each listener breaks the view-to-fragment reference that the anonymous
         // listeners hold; each view* field is non-null here because the constructor either set it
         // or threw.
         this.viewBtnDuplicate.setOnClickListener(null);
         this.viewBtnDuplicate = null;
         this.viewBtnExtends.setOnClickListener(null);
         this.viewBtnExtends = null;
         this.viewBtnEraser.setOnClickListener(null);
         this.viewBtnEraser = null;
         this.viewBtnMoveDown.setOnClickListener(null);
         this.viewBtnMoveDown = null;
         this.viewBtnMoveUp.setOnClickListener(null);
         this.viewBtnMoveUp = null;
         this.viewButtonCancel.setOnClickListener(null);
         this.viewButtonCancel = null;
         this.viewButtonDone.setOnClickListener(null);
         this.viewButtonDone = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
