/*
 * Each setter stores its value and calls invalidate, so the preview redraws at once; writing the
 * public fields directly skips the redraw. Each draw picks either a solid fill or a freshly built
 * radial gradient for fillPaint, then strokes a 2px white outline around the full circle.
 */
package com.bramerel.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of a brush while its size or hardness slider moves: a circle of the brush diameter,
 * solid in its core (hardness percent of the radius) and fading out to its edge.
 */
public class CircleSizePaint extends View {
    public boolean show;
    public int size = 40;
    public int hardness = 100;
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleSizePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.0f);
        outlinePaint.setColor(Color.WHITE);
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = size / 2.0f;
        if (!show || radius <= 0) {
            return;
        }
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        // Hardness is clamped to 0..1, so 150 draws as solid. For size 40 and hardness 60, the
        // radius is 20 and the colour stops are 0, 0.6 and 1, so it is white out to 12px and fades
        // to transparent at 20.
        float core = Math.max(0.0f, Math.min(1.0f, hardness / 100.0f));
        if (core >= 1.0f) {
            // Clearing the shader is needed because a gradient left from an earlier draw would
            // otherwise override the white colour.
            fillPaint.setShader(null);
            fillPaint.setColor(Color.WHITE);
        } else {
            fillPaint.setShader(new RadialGradient(cx, cy, radius,
                    new int[]{Color.WHITE, Color.WHITE, Color.TRANSPARENT},
                    new float[]{0.0f, core, 1.0f}, Shader.TileMode.CLAMP));
        }
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, outlinePaint);
    }
}
