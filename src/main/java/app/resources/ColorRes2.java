package app.resources;

/** Colours of the route map: the route line, the markers' tints by order status, the counters' text. */
public final class ColorRes2 {
    private ColorRes2() {
    }

    public static final int routeColor = R.color.routeColor;
    public static final int deliveredColor = R.color.deliveredColor;
    public static final int cancelledColor = R.color.cancelledColor;
    public static final int statusTextColor = R.color.white;
}
