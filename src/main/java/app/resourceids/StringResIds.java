/*
 * Groups three int constants given as fixed literal numbers, not read from R.
 */
package app.resourceids;

public final class StringResIds {
    public final static int firstStringResId = 2131886082;
    public final static int secondStringResId = 2131886086;
    public final static int thirdStringResId = 2131886094;
}
