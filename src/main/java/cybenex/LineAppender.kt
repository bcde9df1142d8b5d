/*
 * Appends each line, followed by a line separator, to the shared StringBuilder.
 */
package cybenex

internal class LineAppender(
    private val builder: StringBuilder
) : (String) -> Unit {

    fun appendLine(s: String) = builder
        .appendLine(s)

    override fun invoke(p1: String) {
        appendLine(p1)
    }
}
