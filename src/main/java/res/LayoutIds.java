package res;

/** Layouts inflated by hand-written view bindings. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int constraintLayout = R.layout.constraint_layout;
    public static final int frameLayout = R.layout.frame_layout;
}
