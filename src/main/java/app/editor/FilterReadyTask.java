package app.editor;

/**
 * Redraws the skin editor's view once its filter is ready.
 */
public class FilterReadyTask implements Runnable {
    public final SkinEditorState state;

    public FilterReadyTask(SkinEditorState state) {
        this.state = state;
    }

    @Override
    public void run() {
        if (state.holder.view != null) {
            state.holder.view.invalidate();
        }
    }
}
