/*
 * Enumerates dialog kinds, with AVAILABILITY_DIALOG as the only value.
 */
package dialog2;

public enum DialogType {

    AVAILABILITY_DIALOG
}
