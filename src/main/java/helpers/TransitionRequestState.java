package helpers;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Drawing state of a transition: the canvas and paint a finished bitmap is drawn with, the layers
 * to refresh, and the edit state with its progress dialog.
 */
public class TransitionRequestState {
    public EditState editState;
    public Canvas canvas;
    public Paint paint;
    public Drawable[] drawables;

    public static class EditState {
        public Dialog progress;
        public boolean isBusy;
    }
}
