package callbacks;

import tasks.TaskState;

/**
 * Task callback that only names the object the finished bitmap is drawn for.
 */
public class DrawCallback implements TaskState.TaskCallback {
    public Object owner;
}
