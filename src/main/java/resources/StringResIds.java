/*
 * Holds one string resource id, set as a literal in a static block.
 */
package resources;

// String resource ids.
public final class StringResIds {
    public static final int TEXT_TITLE;

    static {
        TEXT_TITLE = 2131886090;
    }
}
