package app.resources;

/** Layouts of the task list's row, header and screen. */
public final class ResLayout {
    private ResLayout() {
    }

    public static final int orderDetails = R.layout.order_details;
    public static final int buttonText = R.layout.button_text;
    public static final int profileScreen = R.layout.profile_screen;
}
