package dialog2

object TextFormatter {
    /** Text for display with its Arabic-Indic digits as ASCII digits; commas stay. */
    fun format(text: String): String = normalizeDigits(text, false)

    /**
     * Maps Arabic-Indic digits U+0660 to U+0669 to ASCII digits, so numeric parsing accepts either
     * script.
     */
    fun normalizeDigits(original: String, replaceComma: Boolean = true): String {
        // Regex.replace() is equivalent to Java's replaceAll()
        return original
            .replace(Regex("\u0661"), "1")
            .replace(Regex("\u0662"), "2")
            .replace(Regex("\u0663"), "3")
            .replace(Regex("\u0663"), "3")
            .replace(Regex("\u0664"), "4")
            .replace(Regex("\u0665"), "5")
            .replace(Regex("\u0666"), "6")
            .replace(Regex("\u0667"), "7")
            .replace(Regex("\u0668"), "8")
            .replace(Regex("\u0669"), "9")
            .replace(Regex("\u0660"), "0")
            .let {
                // Every comma becomes a dot, so "1,5" becomes "1.5", but "1,000" becomes "1.000".
                if (replaceComma) it.replace(Regex(","), ".") else it
            }
    }
}
