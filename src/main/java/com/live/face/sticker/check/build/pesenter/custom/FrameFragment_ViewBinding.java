/*
 * Connects FrameFragment's fields to views found under a source view, following ButterKnife's
 * generated-binding pattern. The constructor looks up each id, checks its type and stores the view
 * on the target. For three buttons it also installs debounced click listeners that call the
 * fragment's handlers. The binding keeps the target and those three views so that unbind can null
 * every field and detach the listeners, which makes a second unbind throw. It is built once the
 * fragment's view exists and unbound when that view is torn down.
 */
package com.live.face.sticker.check.build.pesenter.custom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Binds FrameFragment's views from source. Every view is required, so a missing id or a view of
 * the wrong type throws while the binding is built.
 */
public class FrameFragment_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind; that null is how a repeated unbind is detected.
    */
   public FrameFragment target;
   /**
    * The three clickable views are kept here so unbind can still remove their listeners after the
    * target's own fields have been nulled.
    */
   public View viewImbChooseFrame;
   public View viewBtnCancel;
   public View viewMBtnOk;

   /**
    * Must run on the main thread because it reads views and sets listeners on them.
    */
   @UiThread
   public FrameFragment_ViewBinding(final FrameFragment target, View source) {
      this.target = target;
      // Reused for each clickable view: found once, cast into the target field, saved on the
      // binding, then given its listener.
      View view;
      target.mDivider = Utils.castView(Utils.findRequiredView(source, R.id.mDivider, "field 'mDivider'"), R.id.mDivider, "field 'mDivider'", LinearLayout.class);
      target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTitle, "field 'mTitle'"), R.id.mTitle, "field 'mTitle'", TextView.class);
      target.mHeader = Utils.castView(Utils.findRequiredView(source, R.id.mHeader, "field 'mHeader'"), R.id.mHeader, "field 'mHeader'", ConstraintLayout.class);
      target.mViewImage = Utils.castView(Utils.findRequiredView(source, R.id.mViewImage, "field 'mViewImage'"), R.id.mViewImage, "field 'mViewImage'", ImageButton.class);
      // The description names both the field and the handler method, so a missing id reports both
      // in its error message.
      view = Utils.findRequiredView(source, R.id.mBtnOk, "field 'mBtnOk' and method 'onFrameOk'");
      target.mBtnOk = Utils.castView(view, R.id.mBtnOk, "field 'mBtnOk'", ImageButton.class);
      this.viewMBtnOk = view;
      // ButterKnife's debouncing listener ignores a click that arrives before the main thread's
      // next posted task, so a quick double tap calls onFrameOk once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onFrameOk();
         }
      });
      // The cancel button calls the fragment's onViewClicked.
      view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
      target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
      this.viewBtnCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked();
         }
      });
      target.rcyFrame = Utils.castView(Utils.findRequiredView(source, R.id.rcyFrame, "field 'rcyFrame'"), R.id.rcyFrame, "field 'rcyFrame'", RecyclerView.class);
      target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
      // The frame chooser button calls onFrameChooser.
      view = Utils.findRequiredView(source, R.id.imbChooseFrame, "field 'imbChooseFrame' and method 'onFrameChooser'");
      target.imbChooseFrame = Utils.castView(view, R.id.imbChooseFrame, "field 'imbChooseFrame'", ImageButton.class);
      this.viewImbChooseFrame = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onFrameChooser();
         }
      });
      target.llMore = Utils.castView(Utils.findRequiredView(source, R.id.llMore, "field 'llMore'"), R.id.llMore, "field 'llMore'", ConstraintLayout.class);
      target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
      // Stored as a plain View, so only its presence is checked and no cast is made;
      // transparentFrame below is handled the same way.
      target.frameCategory = Utils.findRequiredView(source, R.id.frameCategory, "field 'frameCategory'");
      target.sbTransparent = Utils.castView(Utils.findRequiredView(source, R.id.sbTransparent, "field 'sbTransparent'"), R.id.sbTransparent, "field 'sbTransparent'", SeekBar.class);
      target.transparentFrame = Utils.findRequiredView(source, R.id.transparentFrame, "field 'transparentFrame'");
   }

   @Override
   @CallSuper
   public void unbind() {
      // A local copy is taken so the field can be cleared while the fragment's fields are still
      // being released.
      FrameFragment target = this.target;
      // unbind may be called only once; a second call finds target null and throws.
      if (target != null) {
         // The binding is marked as cleared first, before any view field is released.
         this.target = null;
         target.mDivider = null;
         target.mTitle = null;
         target.mHeader = null;
         target.mViewImage = null;
         target.mBtnOk = null;
         target.btnCancel = null;
         target.rcyFrame = null;
         target.fml_edit_sponsored = null;
         target.imbChooseFrame = null;
         target.llMore = null;
         target.mViewPager = null;
         target.frameCategory = null;
         target.sbTransparent = null;
         target.transparentFrame = null;
         // Listeners are removed through the views saved on the binding, because the target's
         // matching fields were just set to null.
         this.viewImbChooseFrame.setOnClickListener(null);
         this.viewImbChooseFrame = null;
         this.viewBtnCancel.setOnClickListener(null);
         this.viewBtnCancel = null;
         this.viewMBtnOk.setOnClickListener(null);
         this.viewMBtnOk = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
