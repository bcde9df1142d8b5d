/*
 * Drawable resource id constants: four are literal values set in a static block, and two come from
 * the generated R class.
 */
package resources;

// Drawable resource ids.
public final class ImageResIds {

    public static final int ICON_LARGE;

    public static final int ICON_MEDIUM;

    public static final int ICON_SMALL;

    public static final int ICON_BUTTON;

    public static final int DISCLAIMER_BACKGROUND_PRODUCTS = R.drawable.disclaimer_background_products;

    public static final int DISCLAIMER_BACKGROUND_OTHER = R.drawable.disclaimer_background_other;

    static {
        // These literals do not follow changes to the generated resource table, unlike the R-based
        // fields.
        ICON_LARGE = 2131230877;
        ICON_MEDIUM = 2131230878;
        ICON_SMALL = 2131231161;
        ICON_BUTTON = 2131231271;
    }
}
