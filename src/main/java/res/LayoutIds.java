/*
 * Layout resource ids as static int constants; each field name is a camel-case form of the
 * layout's resource name.
 */
package res;

/** Layouts inflated by hand-written view bindings. */
public final class LayoutIds {
    /**
     * Not instantiable: the private constructor leaves only the static fields.
     */
    private LayoutIds() {
    }

    public static final int constraintLayout = R.layout.constraint_layout;
    public static final int frameLayout = R.layout.frame_layout;
    public static final int itemDetail = R.layout.item_detail;
    public static final int photoGallery = R.layout.photo_gallery;
    public static final int viewPagerScreen = R.layout.view_pager_screen;
    public static final int linearLayout = R.layout.linear_layout;
}
