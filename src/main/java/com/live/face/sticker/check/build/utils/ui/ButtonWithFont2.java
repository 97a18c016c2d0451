/*
 * A Button that draws its text in a bold display font loaded from assets and tints its compound
 * drawables with one of two color resources, the main tint when unselected and the selected color
 * when selected. The constructor applies the unselected tint once at inflation, and each
 * setSelected call repaints every non-null drawable to match the new state.
 */
package com.live.face.sticker.check.build.utils.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class ButtonWithFont2 extends Button {
   public ButtonWithFont2(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      // Typeface.createFromAsset throws a RuntimeException when the font file is missing, so the
      // button cannot be inflated without it.
      this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sfprodisplaybold.otf"));
      Drawable[] drawables = this.getCompoundDrawables();
      int count = drawables.length;

      for(int index = 0; index < count; ++index) {
         Drawable drawable = drawables[index];
         if (drawable != null) {
            // SRC_ATOP keeps each drawable's own alpha shape and paints the tint color over it.
            // Only drawables present at construction get this tint until setSelected is next
            // called.
            drawable.setColorFilter(this.getResources().getColor(R.color.tint_main), PorterDuff.Mode.SRC_ATOP);
         }
      }
   }

   @Override
   public void setSelected(boolean selected) {
      super.setSelected(selected);
      Drawable[] drawables = this.getCompoundDrawables();
      int count = drawables.length;

      for(int index = 0; index < count; ++index) {
         Drawable drawable = drawables[index];
         // Empty slots in the left, top, right and bottom array are null and are skipped in both
         // branches.
         if (drawable != null && selected) {
            drawable.setColorFilter(this.getResources().getColor(R.color.selected_main), PorterDuff.Mode.SRC_ATOP);
         } else if (drawable != null && !selected) {
            drawable.setColorFilter(this.getResources().getColor(R.color.tint_main), PorterDuff.Mode.SRC_ATOP);
         }
      }
   }
}
