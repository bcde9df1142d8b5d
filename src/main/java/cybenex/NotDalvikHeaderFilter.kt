/*
 * The inverse of DalvikHeaderFilter; with dropWhile it skips the lines before the header.
 */
package cybenex

internal object NotDalvikHeaderFilter : (String) -> Boolean {
    private val dalvikHeaderRegex = "DALVIK THREADS \\(\\d*\\):".toRegex()
    override fun invoke(line: String) = !dalvikHeaderRegex.containsMatchIn(line)
}
