/*
 * Contract reporting an enabled state and a raw set of flag names.
 */
package features;

import java.util.Set;

public interface FeatureFlags {
    boolean isEnabled();

    Set getFlagNames();
}
