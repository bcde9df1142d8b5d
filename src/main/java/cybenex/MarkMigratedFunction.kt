/*
 * Callable reference to markAsMigratedIfNoStartTime, bound to the given owner. The arity, name and
 * JVM signature passed to FunctionReference describe that method, and invoke casts the stored
 * receiver back to call it.
 */
package cybenex

import java.io.File
import kotlin.jvm.internal.FunctionReference

private class MarkMigratedFunction(owner: TraceDirResolver) :
    FunctionReference(
        1,
        owner,
        TraceDirResolver::class.java,
        "markAsMigratedIfNoStartTime",
        "markAsMigratedIfNoStartTime(Lkotlin/Pair;)V",
        0
    ),
    Function1<Pair<File, Long?>, Unit> {
    override fun invoke(p0: Pair<File, Long?>) {
        (receiver as TraceDirResolver).markAsMigratedIfNoStartTime(p0)
    }

}
