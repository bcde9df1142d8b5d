package employees;

import com.pelnero.operation.R;

/** View ids of the employee list's screen. */
public final class Ids {
    private Ids() {
    }

    public static final int fragmentContainer = R.id.employeesContainer;
}
