/*
 * Button inflated from XML that switches its typeface to fonts/inter_medium.ttf from the app's
 * assets and tints its compound icons with the tint_icon_move colour.
 */
package com.live.face.sticker.check.pack.gesture;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import frame.art.master.live.face.sticker.sweet.camera.R;

public class ButtonWithFont extends Button {

    public ButtonWithFont(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/inter_medium.ttf"));

        // getCompoundDrawables returns left, top, right and bottom slots with null for empty
        // sides, hence the null check; SRC_ATOP keeps each icon's shape but replaces its colour,
        // and only icons present at construction are tinted.
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables){
            if (drawable != null){
                drawable.setColorFilter(getResources().
                        getColor(R.color.tint_icon_move), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
