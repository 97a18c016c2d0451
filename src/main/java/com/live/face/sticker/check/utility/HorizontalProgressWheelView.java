/*
 * Turns horizontal drags into a running distance in degrees and draws ticks that scroll with it.
 * onTouchEvent divides each move by the tick gap, adds the result to totalDistance and reports it
 * to the ScrollingListener, with start and end calls around a drag. onDraw reads the same
 * totalDistance to shift the ticks, so the picture and the reported value stay in step.
 */
package com.live.face.sticker.check.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import frame.art.master.live.face.sticker.sweet.camera.R;

/**
 * Horizontal degree wheel: one tick per degree, 10 dp apart, and a centre line. Dragging moves the
 * ticks and reports the turned distance in degrees; setDistance moves it from code.
 */
public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private ScrollingListener scrollingListener;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float gapPx;
    private float lastX;
    private boolean scrolling;
    private float totalDistance;

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the gap is 30 px, so one degree takes 30 px of finger travel.
        gapPx = 10 * density;
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.tint_main));
        centrePaint.setStrokeWidth(3 * density);
        centrePaint.setColor(ContextCompat.getColor(context, R.color.selected_main));
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.scrollingListener = listener;
    }

    /**
     * Moves the wheel to distance degrees without telling the listener.
     */
    public void setDistance(float distance) {
        this.totalDistance = distance;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                scrolling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                // A move with no change in x starts nothing, so onScrollStart waits for the first
                // real horizontal movement.
                if (dx != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStart();
                        }
                    }
                    lastX = event.getX();
                    // Dragging right turns the wheel back.
                    float delta = -dx / gapPx;
                    // With a 30 px gap, a 45 px drag to the left adds +1.5 degrees.
                    totalDistance += delta;
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(delta, totalDistance);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onScrollEnd is sent on every up or cancel, even when no move ever called
                // onScrollStart.
                scrolling = false;
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Java's remainder keeps the sign. With a 30 px gap, 2.3 degrees gives 9 and a first tick
        // at -39, while -2.3 gives -9 and a first tick at -21. Either way the ticks sit 9 px from
        // where they were at zero, on opposite sides.
        float offset = (totalDistance * gapPx) % gapPx;
        float top = height / 4.0f;
        float bottom = height * 3 / 4.0f;
        // Starting one gap left of the edge and ending one gap past the right edge keeps partial
        // ticks drawn at both edges while scrolling.
        for (float x = -offset - gapPx; x <= width + gapPx; x += gapPx) {
            canvas.drawLine(x, top, x, bottom, tickPaint);
        }
        canvas.drawLine(width / 2.0f, 0, width / 2.0f, height, centrePaint);
    }
}
