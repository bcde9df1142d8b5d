package app.resources;

/** Layouts of the task list's row, header and screen, of the route map's first marker, and radio_choice. */
public final class ResLayout {
    private ResLayout() {
    }

    public static final int orderDetails = R.layout.order_details;
    public static final int buttonText = R.layout.button_text;
    public static final int profileScreen = R.layout.profile_screen;
    public static final int markerLayout = R.layout.marker_layout;
    public static final int radioChoice = R.layout.radio_choice;
}
