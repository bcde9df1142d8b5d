/*
 * Yields each "  at ..." frame line of a thread as a tab-indented line paired with its
 * parenthesised part, e.g. "a.B.run(B.java:7)" gives "B.java:7".
 */
package cybenex

import java.util.regex.Pattern

private class FrameSequenceCoroutine(private val threadObject: ThreadObject) {

    suspend fun SequenceScope<Pair<String, String?>>.yieldFrames() {
        Pattern.compile(" {2}at (.*\\((.*)\\))")
            .matcher(threadObject.threadText)
            .runCatching {
                while (find()) {
                    val frameText = "\t at %s\n".format(group(1))
                    yield(frameText to group(2))
                }
            }
    }
}
