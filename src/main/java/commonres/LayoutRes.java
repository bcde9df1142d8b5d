package commonres;

import com.pelnero.operation.R;

public final class LayoutRes {
    public static final int messageDialog = R.layout.message_dialog;
}
