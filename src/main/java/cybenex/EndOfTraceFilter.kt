/*
 * Returns false once a line contains a "----- end N -----" marker, so it suits takeWhile.
 */
package cybenex

internal object EndOfTraceFilter : (String) -> Boolean {

    private val endRegex = "----- end \\d* -----".toRegex()
    override fun invoke(line: String) = !endRegex.containsMatchIn(line)
}
