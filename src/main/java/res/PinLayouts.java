package res;

/** Layouts read by hand-written view bindings. */
public final class PinLayouts {
    private PinLayouts() {
    }

    public static final int pinLayout = R.layout.pin_layout;
}
