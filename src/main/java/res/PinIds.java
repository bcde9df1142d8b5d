/*
 * View ids copied from R.id into static constants of the same name, which hand-written bindings
 * use to look views up.
 */
package res;

/** View ids read by hand-written view bindings. */
public final class PinIds {
    /**
     * Not instantiable; only the static fields are read.
     */
    private PinIds() {
    }

    public static final int confirmButton = R.id.confirmButton;
    public static final int logoImage = R.id.logoImage;
    public static final int pinInput = R.id.pinInput;
    public static final int titleText = R.id.titleText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int errorText = R.id.errorText;
    public static final int timerText = R.id.timerText;
}
