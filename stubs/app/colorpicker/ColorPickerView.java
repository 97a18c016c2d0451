// Stand-in for the QuadFlask ColorPickerView: a hue wheel (hue by angle, saturation from white at
// the centre to full at the rim) of `density` rings; touching a cell selects its colour.
package app.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import colorpickerview.ColorChangeCallback;

public class ColorPickerView extends View {
    public final List<ColorChangeCallback> colorChangedListeners = new ArrayList<>();

    private int density = 12;
    private int selectedColor = Color.WHITE;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ColorPickerView(Context context) {
        super(context);
        cellPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the number of rings; each ring has three times as many segments. */
    public void setDensity(int density) {
        this.density = Math.max(1, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
        for (ColorChangeCallback listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return new Integer[]{selectedColor};
    }

    private int segments() {
        return density * 3;
    }

    private int cellColor(int ring, int segment) {
        float saturation = density > 1 ? ring / (float) (density - 1) : 1f;
        return Color.HSVToColor(new float[]{segment * 360f / segments(), saturation, 1f});
    }

    private float ringWidth() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h) / 2f / density;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: as wide as the dialog allows, and as tall as it is wide when there is room.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(300 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ringWidth = ringWidth();
        if (ringWidth <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        float sweep = 360f / segments();
        cellPaint.setStrokeWidth(ringWidth);
        for (int ring = 0; ring < density; ring++) {
            float r = (ring + 0.5f) * ringWidth;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            for (int segment = 0; segment < segments(); segment++) {
                cellPaint.setColor(cellColor(ring, segment));
                // A hair of overlap hides the seams between neighbouring cells.
                canvas.drawArc(oval, segment * sweep, sweep + 0.5f, false, cellPaint);
            }
        }
        // Ring around the cell nearest to the selected colour.
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        int ring = Math.round(hsv[1] * (density - 1));
        int segment = Math.round(hsv[0] / sweep) % segments();
        float r = (ring + 0.5f) * ringWidth;
        double angle = Math.toRadians((segment + 0.5f) * sweep);
        markerPaint.setColor(hsv[2] > 0.5f && hsv[1] < 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), ringWidth / 2f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float ringWidth = ringWidth();
        if (ringWidth <= 0) {
            return false;
        }
        float dx = event.getX() - centerX();
        float dy = event.getY() - centerY();
        int ring = (int) (Math.hypot(dx, dy) / ringWidth);
        if (ring >= density) {
            // Outside the wheel: only a drag that started inside keeps going, on the rim.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                return false;
            }
            ring = density - 1;
        }
        double degrees = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int segment = (int) (degrees / (360f / segments())) % segments();
        int color = cellColor(ring, segment);
        if (color != selectedColor) {
            setSelectedColor(color);
        }
        return true;
    }
}
