package resources;

import com.pelnero.operation.R;

/** The plugin install screen's first destination. */
public final class IdRes {
    private IdRes() {
    }

    public static final int installStartDestination = R.id.install_start_destination;
}
