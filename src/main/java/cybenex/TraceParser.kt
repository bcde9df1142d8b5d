/*
 * Parses a thread dump stream. TraceStreamReader splits it into blank-line-separated blocks, and
 * blank blocks (from consecutive blank lines) are dropped. Each remaining block becomes a
 * ThreadObject fed to TraceAccumulator with the thread and frame limits, 200 and 100 by default,
 * and build gives the result pair.
 */
package cybenex

import java.io.InputStream
import org.json.JSONException

internal class TraceParser {
    @Throws(JSONException::class)
    fun parseTraceWithDefaults(
        traceStream: InputStream,
        message: String,
        exception: String
    ) = parseTrace(traceStream, message, exception)

    @Throws(JSONException::class)
    fun parseTrace(
        traceStream: InputStream,
        message: String,
        exception: String,
        threadsLimit: Int = 200,
        framesLimit: Int = 100
    ): Pair<*, *> {

        val cappedBuilder =
            TraceAccumulator(
                threadsLimit,
                framesLimit,
                message,
                exception
            )

        TraceStreamReader()
            .readTraceSequence(traceStream)
            .filterNot(String::isBlank)
            .map(::ThreadObject)
            .forEach(cappedBuilder::addThread)

        return cappedBuilder.build()
    }
}
