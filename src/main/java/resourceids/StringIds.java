/*
 * Holds a string resource id as a constant for resource lookups.
 */
package resourceids;

public final class StringIds {
  public static final int stringTitle = 2131886090;
}
