package strings;

import com.pelnero.operation.R;

/** Texts of the employee list's view model. */
public final class EmployeeListStrings {
    private EmployeeListStrings() {
    }

    public static final int noEmployees = R.string.no_employees;
}
