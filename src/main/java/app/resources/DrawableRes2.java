package app.resources;

/** Backgrounds of the route map's sequence counters by order status. */
public final class DrawableRes2 {
    private DrawableRes2() {
    }

    public static final int counterDefault = R.drawable.counter_default;
    public static final int counterDelivered = R.drawable.counter_delivered;
    public static final int counterCancelled = R.drawable.counter_cancelled;
}
