/*
 * Window.Callback decorator that forwards the callbacks to the wrapped callback and catches any
 * exception it throws, returning false or null, or doing nothing for void callbacks, in that case.
 * Touch events also go to TouchTracker after the wrapped dispatch, so touches are tracked even
 * when no wrapped callback exists. The wrapped callback is set once in the constructor and can be
 * read back through getWrapped.
 */
package app.lifecycle;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

public class WindowCallbackWrapper implements Window.Callback {
    /**
     * May be null; only dispatchTouchEvent checks for that, while the other methods hit a
     * NullPointerException that their catch turns into the fallback value.
     */
    private Window.Callback wrapped;

    WindowCallbackWrapper(Window.Callback wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Key events go to the wrapped callback alone with no tracking, and an exception reports the
     * event as not consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            return wrapped.dispatchKeyEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The result only reports whether the wrapped callback consumed the event; tracking never
     * changes it. trackTouch runs after the wrapped dispatch, so the app's own handling sees the
     * event first.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            boolean res = false;
            if (wrapped != null) {
                res = wrapped.dispatchTouchEvent(event);
                TouchTracker.trackTouch(event);
            } else {
                // With no wrapped callback the touch is still tracked, and false is returned so
                // the event counts as unconsumed.
                TouchTracker.trackTouch(event);
            }
            return res;
        } catch (Exception ignored) {
        }
        // Reached when either the wrapped dispatch or tracking throws; if the wrapped call threw,
        // trackTouch was skipped for that event.
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball, generic motion and accessibility events are forwarded untracked, with false
        // returned on failure.
        try {
            return wrapped.dispatchTrackballEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        try {
            return wrapped.dispatchGenericMotionEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        try {
            return wrapped.dispatchPopulateAccessibilityEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        // Returning null on failure lets the window use its default panel view.
        try {
            return wrapped.onCreatePanelView(featureId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        try {
            return wrapped.onCreatePanelMenu(featureId, menu);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, Menu menu) {
        try {
            return wrapped.onPreparePanel(featureId, view, menu);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        try {
            return wrapped.onMenuOpened(featureId, menu);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
            return wrapped.onMenuItemSelected(featureId, item);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // Void callbacks swallow the exception, so the window sees the call as completed.
        try {
            wrapped.onWindowAttributesChanged(attrs);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onContentChanged() {
        try {
            wrapped.onContentChanged();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            wrapped.onWindowFocusChanged(hasFocus);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            wrapped.onAttachedToWindow();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            wrapped.onDetachedFromWindow();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        try {
            wrapped.onPanelClosed(featureId, menu);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onSearchRequested() {
        try {
            return wrapped.onSearchRequested();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        try {
            // Below API 23 the wrapped callback is not called. This method then returns false, as
            // it does on an exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return wrapped.onSearchRequested(searchEvent);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // On failure no action mode is started, since null is returned.
        try {
            return wrapped.onWindowStartingActionMode(callback);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The overload taking a type exists from API 23; below that, and on any exception, null is
        // returned without calling the wrapped callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return wrapped.onWindowStartingActionMode(callback, type);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        try {
            wrapped.onActionModeStarted(mode);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        try {
            wrapped.onActionModeFinished(mode);
        } catch (Exception ignored) {
        }
    }

    @Nullable
    public Window.Callback getWrapped() {
        return wrapped;
    }
}
