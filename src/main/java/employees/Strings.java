package employees;

import com.pelnero.operation.R;

/** Texts of the employee list, by the task it hands over. */
public final class Strings {
    private Strings() {
    }

    public static final int pickupTitle = R.string.pickup_employee_title;
    public static final int pickupSubtitle = R.string.pickup_employee_subtitle;
    public static final int pickupSubmit = R.string.pickup_employee_submit;
    public static final int returnTitle = R.string.return_employee_title;
    public static final int returnSubtitle = R.string.return_employee_subtitle;
}
