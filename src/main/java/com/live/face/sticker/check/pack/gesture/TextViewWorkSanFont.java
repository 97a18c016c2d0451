/*
 * Text view whose XML inflation constructor replaces the typeface with fonts/worksansmedium.ttf
 * loaded from the app's assets.
 */
package com.live.face.sticker.check.pack.gesture;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWorkSanFont extends TextView {
    public TextViewWorkSanFont(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/worksansmedium.ttf"));
    }
}
