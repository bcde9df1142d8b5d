package res;

/** View ids read by hand-written view bindings: the product row's (constraint_layout). */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int barrier = R.id.barrier;
    public static final int constraintImageView = R.id.constraintImageView;
    public static final int titleText = R.id.titleText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int valueText = R.id.valueText;
    public static final int detailText = R.id.detailText;
    public static final int footerText = R.id.footerText;
}
