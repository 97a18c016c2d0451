package app.editor;

import android.view.View;

/**
 * State of a skin editor animation; only its view is read.
 */
public class SkinEditorState {
    public Holder holder;

    public static class Holder {
        public View view;
    }
}
