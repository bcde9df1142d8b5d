package resources;

/** Layouts read by hand-written view bindings. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int main_layout = R.layout.main_layout;
}
