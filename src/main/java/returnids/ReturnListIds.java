package returnids;

import com.pelnero.operation.R;

/** View ids of the return task's screen. */
public final class ReturnListIds {
    private ReturnListIds() {
    }

    public static final int fragmentContainer = R.id.returnListContainer;
}
