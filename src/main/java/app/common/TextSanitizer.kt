package app.common

/** Cleans free text typed by customers (names, addresses) for one-line display. */
object TextSanitizer {
    private val WHITESPACE = Regex("\\s+")

    /** Line breaks, tabs and runs of spaces become single spaces; the ends are trimmed. */
    fun sanitize(text: String): String = text.replace(WHITESPACE, " ").trim()
}
