/*
 * Keeps the last bitmap passed to setImageBitmap and, besides the superclass's rendering, draws it
 * on the view's canvas with bitmap filtering. requestResultBitmap asks the superclass for the
 * result bitmap and forwards it to a RenderReadyCallback. The callback runs either directly on the
 * thread that delivered the bitmap or after being posted to this view's UI thread.
 */
package com.bramerel.editor.features.picphoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import org.wysaid.view.ImageGLSurfaceView;

import stretch.RenderReadyCallback;

/**
 * The Stretch tool's picture view. It shows the last picture it was given, fitted and centred,
 * and hands a copy of it back on request.
 */
public class ImageHandleGLSurfaceView extends ImageGLSurfaceView {
    private Bitmap currentImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageHandleGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Surface views skip onDraw by default; clearing this flag lets the canvas drawing below
        // run.
        setWillNotDraw(false);
    }

    /** Reads the current picture and gives it to the callback, posted on this view when asked. */
    public void requestResultBitmap(boolean onMainThread, RenderReadyCallback callback) {
        getResultBitmap(new QueryResultBitmapCallback() {
            @Override
            public void get(final Bitmap bitmap) {
                // When onMainThread is false, the callback runs on whatever thread the superclass
                // delivers the bitmap on.
                if (onMainThread) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResultReady(bitmap);
                        }
                    });
                } else {
                    callback.onResultReady(bitmap);
                }
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Only the reference is kept, so the bitmap must not be recycled while this view may still
        // draw it.
        this.currentImage = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing before a picture is set or before layout has given the view a size.
        if (currentImage == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit-centre scale: a 2000×1000 picture in a 1000×1000 view gives min(0.5, 1) = 0.5 and is
        // drawn 1000×500 with top 250.
        float scale = Math.min((float) getWidth() / currentImage.getWidth(), (float) getHeight() / currentImage.getHeight());
        float width = currentImage.getWidth() * scale;
        float height = currentImage.getHeight() * scale;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        canvas.drawBitmap(currentImage, null, new RectF(left, top, left + width, top + height), paint);
    }
}
