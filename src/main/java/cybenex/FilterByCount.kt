/*
 * Predicate that passes a pair only while the shared counter is at most maxCount; it never changes
 * the counter.
 */
package cybenex

import java.io.File
import kotlin.jvm.internal.Ref

private class FilterByCount(private val counter: Ref.IntRef, private val maxCount: Int) :
    Function1<Pair<File, Long?>, Boolean> {
    override fun invoke(p1: Pair<File, Long?>) = counter.element <= maxCount
}
