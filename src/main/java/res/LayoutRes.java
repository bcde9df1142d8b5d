package res;

/** Layouts inflated by the hand-written view bindings of app.ui.state2. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int fragment_container = R.layout.fragment_container;
    public static final int linear_text = R.layout.linear_text;
    public static final int pdf_viewer = R.layout.pdf_viewer;
}
