/*
 * Draws one filled, antialiased circle in the chosen color, as large as fits centred in the padded
 * content area; setCircleColor stores a new color and invalidates, so the next onDraw uses it.
 */
package com.live.face.sticker.check.build.inter.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    public Paint paint;
    public int circleColor = Color.RED;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        width = width - (pleft + pright);
        height = height - (ptop + pbottom);

        // For a 100x60 view with padding 10 all round the content is 80x40, so the radius is 20
        // and the centre is (50, 30).
        int radius = Math.min(width, height);
        radius = radius / 2;

        int cx = pleft + width / 2;
        int cy = ptop + height / 2;

        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }
}
