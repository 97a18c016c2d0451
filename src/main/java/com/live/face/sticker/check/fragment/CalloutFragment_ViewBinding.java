/*
 * Butter Knife binding that fills CalloutFragment's view fields from an inflated root and sends
 * taps on the cancel and done buttons to onViewClicked. Utils.findRequiredView and castView throw
 * IllegalStateException when an id is absent or has the wrong type, so the layout must contain all
 * six views. unbind undoes the work: it nulls the fields, detaches the click listeners it added
 * and clears target, which makes a second call throw.
 */
package com.live.face.sticker.check.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.face.sticker.check.pack.data.activity.AutoResizeTextView;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class CalloutFragment_ViewBinding implements Unbinder {
   /**
    * Non-null between construction and unbind; null marks the bindings as cleared.
    */
   public CalloutFragment target;
   /**
    * Kept only so unbind can remove the click listener; the same view is also stored in
    * target.buttonCancel.
    */
   public View viewButtonCancel;
   public View viewButtonDone;

   @UiThread
   public CalloutFragment_ViewBinding(final CalloutFragment target, View source) {
      this.target = target;
      target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
      View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
      target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
      this.viewButtonCancel = view;
      // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread has
      // run once after the first, so a quick double tap cannot run onViewClicked twice.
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
      target.rcvCallout = Utils.castView(Utils.findRequiredView(source, R.id.rcvCallout, "field 'rcvCallout'"), R.id.rcvCallout, "field 'rcvCallout'", RecyclerView.class);
      target.resizeTextView = Utils.castView(Utils.findRequiredView(source, R.id.resizeText, "field 'resizeTextView'"), R.id.resizeText, "field 'resizeTextView'", AutoResizeTextView.class);
      target.inputText = Utils.castView(Utils.findRequiredView(source, R.id.inputText, "field 'inputText'"), R.id.inputText, "field 'inputText'", EditText.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      CalloutFragment target = this.target;
      // The old target is read into a local before the field is cleared, so the fields can still
      // be nulled through it.
      if (target != null) {
         this.target = null;
         target.rootView = null;
         target.buttonCancel = null;
         target.buttonDone = null;
         target.rcvCallout = null;
         target.resizeTextView = null;
         target.inputText = null;
         // Detaching the listeners stops these views from holding a reference to the unbound
         // fragment through the anonymous classes.
         this.viewButtonCancel.setOnClickListener(null);
         this.viewButtonCancel = null;
         this.viewButtonDone.setOnClickListener(null);
         this.viewButtonDone = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
