/*
 * Lazily created singleton that turns each pointer of a touch MotionEvent into integer x and y
 * coordinates, passes the array to a1_2.a().b, and then forwards the raw event to the
 * SessionRecorder singleton.
 */
package app.lifecycle;

import android.view.MotionEvent;

import com.instabug.library.a1_2;
import com.instabug.library.z0_2;
import tracking.SessionRecorder;

public class TouchPointRecorder {

    private static TouchPointRecorder instance;
    public static TouchPointRecorder getInstance() {
        if (instance == null) {
            instance = new TouchPointRecorder();
        }
        return instance;
    }

    private TouchPointRecorder() {
    }

    void recordTouch(MotionEvent event) {
        z0_2[] touchPoints = new z0_2[event.getPointerCount()];
        for (int i = 0; i < event.getPointerCount(); i++) {
            // The int casts truncate, so a pointer at x 12.7 is stored as 12.
            touchPoints[i] = new z0_2((int) event.getX(i), (int) event.getY(i));
        }
        a1_2.a().b(touchPoints);
        SessionRecorder.getInstance().recordTouch(event);
    }
}
