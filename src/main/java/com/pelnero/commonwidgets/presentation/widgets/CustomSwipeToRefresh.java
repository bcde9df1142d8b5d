/*
 * A swipe-to-refresh container that gives up the gesture once the finger drifts sideways past the
 * system touch slop. Horizontally scrolling children can then keep the drag. The refresh indicator
 * colours are applied when the view is constructed.
 */
package com.pelnero.commonwidgets.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import colors.AppColors;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private float lastTouchX;

    private final int touchSlop;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyColorScheme();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void applyColorScheme() {
        setColorSchemeColors(
                ContextCompat.getColor(getContext(), AppColors.primaryColor),
                ContextCompat.getColor(getContext(), AppColors.secondaryColor)
        );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down position is the only reference point, because no move event updates it.
                lastTouchX = ev.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The distance is measured from the down point, not from the previous move. With a
                // slop of 16 px, a down at x=100 and a move to x=120 gives 20, so interception is
                // refused.
                float xAxis = Math.abs(ev.getX() - lastTouchX);

                // horizontal drags are left to the children
                if (xAxis > touchSlop) {
                    // A move within the slop has no break, so it falls through to the superclass
                    // as other actions do.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
