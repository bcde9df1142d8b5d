/*
 * Static entry point for each window touch: when e_2.r() is true it hands the event to
 * GestureSettings if the two-finger-swipe-left gesture is configured, then passes any non-null
 * event to the Tracker singleton.
 */
package app.lifecycle;

import android.view.MotionEvent;

import com.instabug.library.e_2;
import invocation.GestureSettings;
import invocation.GestureType;

public abstract class TouchTracker {

    public static void trackTouch(MotionEvent touchEvent) {
        if (!e_2.r()) return;
        if (hasTwoFingerSwipeLeft()) {
            GestureSettings.getInstance().handleTouchEvent(touchEvent);
        }
        if (touchEvent != null) {
            Tracker.getInstance().onTouch(touchEvent);
        }
    }

    private static boolean hasTwoFingerSwipeLeft() {
        GestureType[] gestures = GestureSettings.getInstance().getGestureTypes();
        // A null gesture array counts as no match.
        if (gestures != null)
            for (GestureType gestureType : gestures)
                if (gestureType == GestureType.TWO_FINGER_SWIPE_LEFT)
                    return true;
        return false;
    }
}
