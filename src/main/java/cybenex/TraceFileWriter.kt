/*
 * Copies a stream into the file and replaces its contents; only the output stream is closed.
 */
package cybenex

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal class TraceFileWriter(
    private val file: File
) : (InputStream) -> Unit {

    fun writeTrace(traceInput: InputStream) {
        FileOutputStream(file).use { stream -> traceInput.copyTo(stream) }
    }

    override fun invoke(p1: InputStream) = writeTrace(p1)
}
