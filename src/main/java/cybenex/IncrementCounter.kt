/*
 * Adds one to a shared IntRef counter every time it is invoked with a pair.
 */
package cybenex

import java.io.File
import kotlin.jvm.internal.Ref

private class IncrementCounter(private val counter: Ref.IntRef) : Function1<Pair<File, Long?>, Unit> {
    override fun invoke(p1: Pair<File, Long?>) {
        counter.element++
    }
}
