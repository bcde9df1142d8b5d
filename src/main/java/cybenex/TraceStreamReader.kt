/*
 * Splits a text stream into thread blocks. Each line is appended to a buffer, and a blank line
 * yields the buffer's text and clears it, so each block ends with that blank line.
 */
package cybenex

import androidx.annotation.VisibleForTesting
import java.io.InputStream

@VisibleForTesting
internal class TraceStreamReader {

    /**
     * Shared by every sequence this instance creates, so one reader should feed only one sequence.
     */
    private val threadBlockBuilder = StringBuilder()

    private suspend fun SequenceScope<String>.readBlock(line: String) {
        if (line.isBlank()) {
            yield(threadBlockBuilder.toString())
            threadBlockBuilder.clear()
        }
    }

    fun readTraceSequence(traceStream: InputStream): Sequence<String> {
        // constrainOnce makes a second iteration throw, since the stream can be read only once.
        return sequence {
            // Lines are collected into the current thread block; a blank line closes the block.
            traceStream.bufferedReader().useLines { lines ->
                for (line in lines) {
                    threadBlockBuilder.appendLine(line)
                    readBlock(line)
                }
            }
        }.constrainOnce()
    }
}
