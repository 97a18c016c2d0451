// Stand-in for gpuimage-plus's ImageGLSurfaceView (the host has no GPU): no renderer and no GL
// thread. It keeps the picture, filter and intensity it is given; queued jobs and the surface
// callback run on the main looper once the view is attached; the result is a copy of the picture.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import org.wysaid.nativePort.CGEImageHandler;

import java.util.ArrayList;
import java.util.List;

public class ImageGLSurfaceView extends GLSurfaceView {
    public String filterConfig;
    public float filterIntensity = 1.0f;

    private Bitmap sourceBitmap;
    private CGEImageHandler imageHandler;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private final List<Runnable> pendingJobs = new ArrayList<>();

    public enum DisplayMode { DISPLAY_ASPECT_FIT }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(DisplayMode mode) {
    }

    public void setSurfaceCreatedCallback(final OnSurfaceCreatedCallback callback) {
        this.surfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            post(callback::surfaceCreated);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching stands for the surface being created: the handler exists from now on.
        imageHandler = new CGEImageHandler();
        final OnSurfaceCreatedCallback callback = surfaceCreatedCallback;
        if (callback != null) {
            post(callback::surfaceCreated);
        }
        for (Runnable job : pendingJobs) {
            post(job);
        }
        pendingJobs.clear();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public void setFilterWithConfig(String config) {
        this.filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        this.filterIntensity = intensity;
    }

    @Override
    public void queueEvent(Runnable job) {
        if (isAttachedToWindow()) {
            post(job);
        } else {
            pendingJobs.add(job);
        }
    }

    /** Hands the callback an ARGB_8888 copy of the last picture (null when none); the filter is not applied. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        queueEvent(() -> {
            Bitmap source = sourceBitmap;
            callback.get(source == null ? null : source.copy(Bitmap.Config.ARGB_8888, true));
        });
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    /** Drops the image handler; the picture is kept, so a result can still be read afterwards. */
    public void release() {
        imageHandler = null;
    }

    // The platform versions below drive the GL thread, which this stand-in does not have.
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
