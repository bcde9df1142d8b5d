/*
 * Predicate that passes only pairs whose start time is null.
 */
package cybenex

import java.io.File

private object StartTimeAbsentFilter : Function1<Pair<File, Long?>, Boolean> {
    override fun invoke(p1: Pair<File, Long?>) = p1.second == null
}
