/*
 * A function wrapper that maps a directory to the resolver's Pair<File, Long> through
 * toDirAndStartTime.
 */
package cybenex

import java.io.File

internal class DirAndStartTimeMapper(
    private val resolver: TraceDirResolver
) : (File) -> Pair<File, Long> {

    fun map(dir: File) = resolver.toDirAndStartTime(dir)

    override fun invoke(p1: File) = map(p1)
}
