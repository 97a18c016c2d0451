package tasks;

import android.graphics.Bitmap;

/**
 * A finished drawing task: its bitmap and the callback that receives it.
 */
public class TaskState {
    public TaskCallback callback;
    public Bitmap bitmap;

    public interface TaskCallback {
    }
}
