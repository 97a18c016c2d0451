/*
 * Binds the fragment's layout views with Butter Knife. The constructor finds each required view by
 * ID in source, checks it against the field type, and assigns it to the matching public field of
 * the fragment. The four top buttons also get a debouncing click listener that forwards to
 * onViewClicked, and their views are kept so unbind can detach those listeners. unbind clears
 * every bound field and the listeners, and calling it a second time throws.
 */
package com.live.face.sticker.check.build.utils.photo;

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

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.editor.view.CircleSizePaint;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class DrawImageFragment_ViewBinding implements Unbinder {
   /**
    * A null value here marks the bindings as already cleared.
    */
   public DrawImageFragment target;
   /**
    * These four views are stored here, apart from the fragment's fields, so unbind can remove
    * their click listeners after it has nulled the fragment's fields.
    */
   public View btnBackView;
   public View btnDoneView;
   public View btnUndoView;
   public View btnRedoView;

   @UiThread
   public DrawImageFragment_ViewBinding(final DrawImageFragment target, View source) {
      this.target = target;
      View clickable = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
      target.btnBack = Utils.castView(clickable, R.id.btnBack, "field 'btnBack'", ImageButton.class);
      this.btnBackView = clickable;
      // DebouncingOnClickListener drops rapid repeat clicks before doClick is called.
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      clickable = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
      target.btnDone = Utils.castView(clickable, R.id.btnDone, "field 'btnDone'", ImageButton.class);
      this.btnDoneView = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Undo and redo are sent to onViewClicked as well, but that method takes no action for their
      // IDs.
      clickable = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
      target.btnUndo = Utils.castView(clickable, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
      this.btnUndoView = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      clickable = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
      target.btnRedo = Utils.castView(clickable, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
      this.btnRedoView = clickable;
      clickable.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      View rootImage = Utils.findRequiredView(source, R.id.rootImage, "field 'rootImage'");
      target.rootImage = Utils.castView(rootImage, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);

      // The mask views are kept as plain View, so no cast is needed.
      target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
      target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");


      // The tab containers are also plain View; the fragment gives them click listeners in
      // setupListeners.
      target.llDraw = Utils.findRequiredView(source, R.id.llDraw, "field 'llDraw'");
      target.llEraser = Utils.findRequiredView(source, R.id.llEraser, "field 'llEraser'");
      target.llText = Utils.findRequiredView(source, R.id.llText, "field 'llText'");
      View imvDraw = Utils.findRequiredView(source, R.id.imvDraw, "field 'imvDraw'");
      target.imvDraw = Utils.castView(imvDraw, R.id.imvDraw, "field 'imvDraw'", ImageView.class);
      View tvDraw = Utils.findRequiredView(source, R.id.tvDraw, "field 'tvDraw'");
      target.tvDraw = Utils.castView(tvDraw, R.id.tvDraw, "field 'tvDraw'", TextView.class);
      View imvEraser = Utils.findRequiredView(source, R.id.imvEraser, "field 'imvEraser'");
      target.imvEraser = Utils.castView(imvEraser, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
      View tvEraser = Utils.findRequiredView(source, R.id.tvEraser, "field 'tvEraser'");
      target.tvEraser = Utils.castView(tvEraser, R.id.tvEraser, "field 'tvEraser'", TextView.class);
      View imvText = Utils.findRequiredView(source, R.id.imvText, "field 'imvText'");
      target.imvText = Utils.castView(imvText, R.id.imvText, "field 'imvText'", ImageView.class);
      View tvText = Utils.findRequiredView(source, R.id.tvText, "field 'tvText'");
      target.tvText = Utils.castView(tvText, R.id.tvText, "field 'tvText'", TextView.class);


      View tvSbTitle = Utils.findRequiredView(source, R.id.sbTitle, "field 'tvSbTitle'");
      target.tvSbTitle = Utils.castView(tvSbTitle, R.id.sbTitle, "field 'tvSbTitle'", TextView.class);


      View tvAmount = Utils.findRequiredView(source, R.id.textAmount, "field 'tvAmount'");
      target.tvAmount = Utils.castView(tvAmount, R.id.textAmount, "field 'tvAmount'", TextView.class);


      View sbSize = Utils.findRequiredView(source, R.id.seekBarAmount, "field 'sbSize'");
      target.sbSize = Utils.castView(sbSize, R.id.seekBarAmount, "field 'sbSize'", SeekBar.class);


      View tvSbTitleHardness = Utils.findRequiredView(source, R.id.sbTitleHardness, "field 'tvSbTitleHardness'");
      target.tvSbTitleHardness = Utils.castView(tvSbTitleHardness, R.id.sbTitleHardness, "field 'tvSbTitleHardness'", TextView.class);


      View tvAmountHardness = Utils.findRequiredView(source, R.id.textAmountHardness, "field 'tvAmountHardness'");
      target.tvAmountHardness = Utils.castView(tvAmountHardness, R.id.textAmountHardness, "field 'tvAmountHardness'", TextView.class);


      View sbHardness = Utils.findRequiredView(source, R.id.seekBarAmountHardness, "field 'sbHardness'");
      target.sbHardness = Utils.castView(sbHardness, R.id.seekBarAmountHardness, "field 'sbHardness'", SeekBar.class);


      View btnPreview = Utils.findRequiredView(source, R.id.BtnPreview, "field 'btnPreview'");
      target.btnPreview = Utils.castView(btnPreview, R.id.BtnPreview, "field 'btnPreview'", ImageButton.class);
      // The layout ID circleSize binds to the field circleSizePaint, so the ID and field names
      // differ here.
      View circleSize = Utils.findRequiredView(source, R.id.circleSize, "field 'circleSizePaint'");
      target.circleSizePaint = Utils.castView(circleSize, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);


      View llSb = Utils.findRequiredView(source, R.id.llSb, "field 'llSb'");
      target.llSb = Utils.castView(llSb, R.id.llSb, "field 'llSb'", LinearLayout.class);


      target.llShape = Utils.findRequiredView(source, R.id.llShape, "field 'llShape'");


      View imvShape = Utils.findRequiredView(source, R.id.imvShape, "field 'imvShape'");
      target.imvShape = Utils.castView(imvShape, R.id.imvShape, "field 'imvShape'", ImageView.class);
      View tvShape = Utils.findRequiredView(source, R.id.tvShape, "field 'tvShape'");
      target.tvShape = Utils.castView(tvShape, R.id.tvShape, "field 'tvShape'", TextView.class);


      // The sponsored container is bound as a FrameLayout.
      View fml_edit_sponsored = Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'");
      target.fml_edit_sponsored = Utils.castView(fml_edit_sponsored, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      DrawImageFragment fragment = this.target;
      if (fragment == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared first so a repeated call is caught by the null check above.
         this.target = null;
         fragment.btnBack = null;
         fragment.btnDone = null;
         fragment.btnUndo = null;
         fragment.btnRedo = null;
         fragment.rootImage = null;


         fragment.maskUndo = null;
         fragment.maskRedo = null;


         fragment.llDraw = null;
         fragment.llEraser = null;
         fragment.llText = null;
         fragment.imvDraw = null;
         fragment.tvDraw = null;
         fragment.imvEraser = null;
         fragment.tvEraser = null;
         fragment.imvText = null;
         fragment.tvText = null;

         fragment.tvSbTitle = null;
         fragment.tvAmount = null;
         fragment.sbSize = null;
         fragment.tvSbTitleHardness = null;
         fragment.tvAmountHardness = null;
         fragment.sbHardness = null;
         fragment.btnPreview = null;
         fragment.circleSizePaint = null;

         fragment.llSb = null;
         fragment.llShape = null;
         fragment.imvShape = null;
         fragment.tvShape = null;


         fragment.fml_edit_sponsored = null;
         // The click listeners are removed through the views stored in this binding; the
         // fragment's button fields are already null at this point.
         this.btnBackView.setOnClickListener(null);
         this.btnBackView = null;
         this.btnDoneView.setOnClickListener(null);
         this.btnDoneView = null;
         this.btnUndoView.setOnClickListener(null);
         this.btnUndoView = null;
         this.btnRedoView.setOnClickListener(null);
         this.btnRedoView = null;
      }
   }
}
