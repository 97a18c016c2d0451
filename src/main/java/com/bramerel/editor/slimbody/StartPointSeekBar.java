/*
 * Draws a grey track, an orange highlight from the start point to the thumb, and a white thumb on
 * top. It also turns touch positions back into values. The track ends, the thumb radius and the
 * value-to-x mapping are recomputed from the current size and padding on every call, so they
 * follow any resize. A touch goes through setProgress for clamping and redraw, and only then is
 * the clamped value reported to the listener.
 */
package com.bramerel.editor.slimbody;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar whose highlight runs from a start point (0, kept inside [min, max]) to
 * the thumb, so it can show values on both sides of zero.
 */
public class StartPointSeekBar extends View {
    /**
     * Changing min or max does not clamp the stored progress again; only the next setProgress or
     * touch does.
     */
    public double min = -100;
    public double max = 100;
    public OnSeekBarChangeListener listener;

    private double progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnSeekBarChangeListener {
        void onValueChanged(StartPointSeekBar bar, double value);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFF9E9E9E);
        trackPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFFDD9E4B);
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    /** Sets the value, kept inside [min, max]; the listener is not called. */
    public void setProgress(double value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        // The thumb radius is 10dp but at most half the view height: at density 2 and height 30 it
        // is min(15, 20) = 15.
        return Math.min(getHeight() / 2f, 10 * getResources().getDisplayMetrics().density);
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        // The track is inset by the thumb radius at each end so the thumb never leaves the view:
        // width 300, no padding and radius 15 give a left of 15 and a width of 270.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - trackLeft());
    }

    private float valueToX(double value) {
        return (float) (trackLeft() + (value - min) / (max - min) * trackWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, trackPaint);
        // With min 10 and max 50 the start clamps to 10, so the highlight runs from the left end
        // of the track.
        double start = Math.max(min, Math.min(max, 0));
        canvas.drawLine(valueToX(start), y, valueToX(progress), y, rangePaint);
        canvas.drawCircle(valueToX(progress), y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Keeps a scrolling parent from taking over the drag once it has started here.
            getParent().requestDisallowInterceptTouchEvent(true);
            // This is the inverse of valueToX: with min -100, max 100 and the track above, x 150
            // gives -100 + 135 / 270 × 200 = 0; points off the track give values outside the
            // range, which setProgress clamps.
            double value = min + (event.getX() - trackLeft()) / trackWidth() * (max - min);
            setProgress(value);
            if (listener != null) {
                listener.onValueChanged(this, progress);
            }
        }
        // Returning true for every event, UP included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
