package resourceids;

import com.pelnero.operation.R;

/** The closing transition of the driver's order screen. */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int closeEnter = R.anim.close_enter;
    public static final int closeExitLtr = R.anim.close_exit_ltr;
    public static final int closeExitRtl = R.anim.close_exit_rtl;
}
