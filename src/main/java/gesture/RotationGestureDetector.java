/*
 * Every touch event is fed to onTouchEvent, and only pointer indices 0 and 1 are measured. When
 * the second finger goes down it records the start line. Each later move recomputes angle and
 * calls the listener, which reads the detector's angle field. Any finger lifted, or a cancel,
 * stops updates until the pointer count again reaches exactly two.
 */
package gesture;

import android.view.MotionEvent;

/**
 * Two-finger rotation: angle is the turn in degrees since the second finger went down, from the
 * start line minus the current line (screen y down), within -180..180.
 */
public class RotationGestureDetector {
    public float angle;
    public OnRotationListener listener;
    public boolean active;
    public float startAngle;

    public RotationGestureDetector(OnRotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only reaching exactly two pointers starts a gesture, so a third finger does not
                // reset the start line.
                if (event.getPointerCount() == 2) {
                    startAngle = lineAngle(event);
                    angle = 0;
                    active = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (active && event.getPointerCount() >= 2) {
                    // The difference is wrapped into -180..180. For example, a start line of 170
                    // and a current line of -170 give 340, which wraps to -20.
                    float turn = startAngle - lineAngle(event);
                    while (turn > 180) {
                        turn -= 360;
                    }
                    while (turn < -180) {
                        turn += 360;
                    }
                    angle = turn;
                    if (listener != null) {
                        listener.onRotation(this);
                    }
                }
                break;
            // Lifting any one finger ends the gesture, even when two remain down, for example
            // after lifting one of three.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
            default:
                break;
        }
        // The event is always consumed, so the return value does not tell whether a rotation was
        // reported.
        return true;
    }

    /**
     * atan2 of the vector from pointer 0 to pointer 1, in degrees from -180 to 180. Screen y grows
     * downward.
     */
    private static float lineAngle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public interface OnRotationListener {
        void onRotation(RotationGestureDetector detector);
    }
}
