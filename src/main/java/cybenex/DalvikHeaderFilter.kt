/*
 * True for a line holding a "DALVIK THREADS (n):" header; n may be empty.
 */
package cybenex

internal object DalvikHeaderFilter : (String) -> Boolean {
    private val dalvikHeaderRegex = "DALVIK THREADS \\(\\d*\\):".toRegex()
    override fun invoke(line: String) = dalvikHeaderRegex.containsMatchIn(line)
}
