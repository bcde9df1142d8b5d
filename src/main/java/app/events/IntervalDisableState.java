/*
 * Wraps one disabled flag and compares, hashes and prints by that flag alone; nothing in this
 * class assigns it, so it keeps its default of false.
 */
package app.events;

public final class IntervalDisableState {
    private boolean disabled;

    public final boolean isDisabled() {
        return this.disabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
                if (obj instanceof app.events.IntervalDisableState) {
                   app.events.IntervalDisableState other = (app.events.IntervalDisableState)obj;
                    return this.disabled == other.disabled;
                } else {
                    return false;
                }
            
        }
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so equal instances always get equal hash codes, as equals
        // requires.
        int result = this.disabled ? 1 : 0;
        if (result != 0) {
            result = 1;
        }

        return result;
    }

    @Override
    public String toString() {
        return "IntervaDisable(isDisable=" + this.disabled + ")";
    }
}
