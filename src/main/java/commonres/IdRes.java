package commonres;

import com.pelnero.operation.R;

public final class IdRes {
    public static final int dialogTitle = R.id.dialogTitle;
    public static final int dialogMessage = R.id.dialogMessage;
    public static final int okButton = R.id.okButton;
    public static final int dialogIcon = R.id.dialogIcon;
}
