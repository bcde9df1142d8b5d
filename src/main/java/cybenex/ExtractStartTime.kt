/*
 * Copies the pair's start time into a shared LongRef; requireNotNull throws
 * IllegalArgumentException when it is null.
 */
package cybenex

import java.io.File
import kotlin.jvm.internal.Ref

private class ExtractStartTime(private val startTimeRef: Ref.LongRef) :
    Function1<Pair<File, Long?>, Unit> {
    override fun invoke(p1: Pair<File, Long?>) {
        startTimeRef.element = requireNotNull(p1.second)
    }
}
