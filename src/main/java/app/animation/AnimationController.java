/*
 * Forwards each choice of the cut/eraser brush panel to the AnimatedImageView it wraps. Eraser and
 * redraw set the view's restore flag off and on, size sets the stroke width and hardness the blur
 * radius. The two touch-end callbacks do nothing.
 */
package app.animation;

import app.ui.CutEraserFragment;

/** Passes the brush panel's choices on to the canvas. */
public class AnimationController implements AnimationCallback, CutEraserFragment.CutEraserListener {
    public AnimatedImageView view;

    public AnimationController(AnimatedImageView view) {
        this.view = view;
    }

    @Override
    public void onEraserSelected() {
        view.setRestore(false);
    }

    @Override
    public void onRedrawSelected() {
        view.setRestore(true);
    }

    @Override
    public void onSizeChanged(int size) {
        view.setStrokeWidth(size);
    }

    @Override
    public void onHardnessChanged(int hardness) {
        view.setBlurRadius(hardness);
    }

    @Override
    public void setCanvasEnabled(boolean enabled) {
        view.setStateZoom(enabled);
    }

    @Override
    public void onSizeTouchEnd() {
    }

    @Override
    public void onHardnessTouchEnd() {
    }
}
