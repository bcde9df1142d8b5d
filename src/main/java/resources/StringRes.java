/*
 * String resource ids held as static constants, never instantiated.
 */
package resources;

import com.pelnero.operation.R;

/** Texts of the return task's screen. */
public final class StringRes {
    private StringRes() {
    }

    public static final int warehousesMissing = R.string.warehousesMissing;
    /**
     * The footer fields and their resource names differ, so search by the R name.
     */
    public static final int footerTitle = R.string.label_powered_by;
    public static final int footerSubtitle = R.string.label_weldaria;
}
