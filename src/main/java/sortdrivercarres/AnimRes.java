package sortdrivercarres;

import com.pelnero.operation.R;

/** Animations of the car-sorting screen's transitions. */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
}
