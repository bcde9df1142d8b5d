// Stand-in for SwipeLayout of the AndroidSwipeLayout library (com.daimajia.swipe, not on Maven Central):
// the last child is the surface; dragging it sideways reveals the bottom view added for that edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * Only sideways drags are handled here, so a view added for Top or Bottom is never revealed; the
 * library also swipes vertically.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    private final Map<DragEdge, View> drags = new EnumMap<>(DragEdge.class);
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private float downX;
    private float startOffset;

    public SwipeLayout(Context context) { super(context); }

    public SwipeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void addDrag(DragEdge edge, View child) {
        if (child == null) drags.remove(edge); else drags.put(edge, child);
    }

    public ShowMode getShowMode() { return showMode; }

    public void setShowMode(ShowMode mode) { showMode = mode; }

    public boolean isSwipeEnabled() { return swipeEnabled; }

    public void setSwipeEnabled(boolean enabled) { swipeEnabled = enabled; }

    private View surface() { return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1); }

    public Status getOpenStatus() {
        View s = surface();
        if (s == null || s.getTranslationX() == 0f) return Status.Close;
        View bottom = drags.get(s.getTranslationX() > 0 ? DragEdge.Left : DragEdge.Right);
        return bottom != null && Math.abs(s.getTranslationX()) >= bottom.getWidth() ? Status.Open : Status.Middle;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = surface().getTranslationX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View s = surface();
        if (!swipeEnabled || s == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = s.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSurface(startOffset + ev.getX() - downX, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveSurface(s.getTranslationX(), true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Moves the surface to dx, limited by the bottom view of that edge; on release it snaps open or shut. */
    private void moveSurface(float dx, boolean settle) {
        View s = surface();
        View bottom = drags.get(dx > 0 ? DragEdge.Left : DragEdge.Right);
        float limit = bottom == null ? 0 : bottom.getWidth();
        float x = Math.max(-limit, Math.min(limit, dx));
        // On release the surface jumps straight open or shut, with no slide animation as in the
        // library; it opens only past half the bottom view's width.
        if (settle) x = Math.abs(x) > limit / 2 ? Math.signum(x) * limit : 0;
        s.setTranslationX(x);
        for (Map.Entry<DragEdge, View> e : drags.entrySet()) {
            View b = e.getValue();
            boolean shown = b == bottom && x != 0;
            b.setVisibility(shown ? VISIBLE : INVISIBLE);
            if (shown && showMode == ShowMode.PullOut) {
                b.setTranslationX(e.getKey() == DragEdge.Left ? x - b.getWidth() - b.getLeft() : getWidth() + x - b.getLeft());
            }
        }
    }
}
