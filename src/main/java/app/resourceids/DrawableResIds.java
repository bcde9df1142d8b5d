/*
 * Groups five int constants: four are fixed literal numbers, and etaExpiredProgress is read from
 * R.drawable.
 */
package app.resourceids;

public final class DrawableResIds {
    public final static int firstResId = 2131231188;
    public final static int secondResId = 2131231189;
    public final static int thirdResId = 2131231461;
    public final static int fourthResId = 2131231532;
    public final static int etaExpiredProgress = com.pelnero.operation.R.drawable.eta_expired_progress;
}
