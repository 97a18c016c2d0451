package gl;

import org.wysaid.view.ImageGLSurfaceView;

/** Releases the GL view's image handler; queued on the view's GL thread. */
public class GlReleaseTask implements Runnable {
    public final ImageGLSurfaceView view;

    public GlReleaseTask(ImageGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.release();
    }
}
