// Stand-in for the swipe-to-confirm button the driver's order screens use (a library that isn't
// identified in the tree and isn't served): a label that the driver drags across; dragging past
// half its width while swiping is enabled checks it and tells the listener.
package widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class SwipeButton extends AppCompatTextView {

    public interface OnSwipedListener {
        void onSwiped();
    }

    private OnSwipedListener listener;
    private boolean checked;
    private boolean swipeEnabled = true;
    private CharSequence uncheckedText = "";
    private float downX;

    public SwipeButton(Context context) { this(context, null); }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOnSwipedListener(OnSwipedListener listener) { this.listener = listener; }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (!checked) setText(uncheckedText);
    }

    public boolean isChecked() { return checked; }

    public void setUncheckedText(CharSequence text) {
        uncheckedText = text == null ? "" : text;
        if (!checked) setText(uncheckedText);
    }

    public void setUncheckedTextColor(int color) { setTextColor(color); }

    public void setSwipeEnabled(boolean enabled) { swipeEnabled = enabled; }

    public void setActive(boolean active) { setSwipeEnabled(active); }

    public boolean isSwipeEnabled() { return swipeEnabled; }

    /** The drop-off screen's name for setSwipeEnabled. */
    public void setSwiped(boolean enabled) { setSwipeEnabled(enabled); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                float distance = isRtl ? downX - event.getX() : event.getX() - downX;
                if (!checked && distance > getWidth() / 2f) {
                    checked = true;
                    if (listener != null) listener.onSwiped();
                }
                return true;
            default:
                return true;
        }
    }
}
