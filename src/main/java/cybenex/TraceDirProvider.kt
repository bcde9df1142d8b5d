/*
 * Locates background ANR trace storage. The instance resolves a "bg_anr" folder under the
 * settings' base directory. The companion finds or creates that folder and its "trace-bl.txt" file
 * inside a session directory, and finds "trace-vld.txt" there. Lookups return null when a folder
 * or file is missing or cannot be listed. ensureTraceFile creates whatever is missing and can
 * throw IOException.
 */
package cybenex

import java.io.File
import java.io.IOException
import storage.StateStore
import storage.TraceSettings

class TraceDirProvider(private val parentDir: TraceSettings) : StateStore {

    /**
     * Null when the settings give no base directory.
     */
    override fun traceDir() = parentDir
        .baseDir()
        ?.let { backgroundAnrDirOf(it) }

    companion object BackgroundAnrFiles {

        fun findLatestBackgroundAnrDir(sessionDir: File): File? {
            val backgroundAnrCandidates = sessionDir.listFiles { file: File -> file.isDirectory && file.name == "bg_anr" }

            return backgroundAnrCandidates?.firstOrNull()
        }

        @Throws(IOException::class)
        fun ensureTraceFile(sessionDir: File): File {
            val backgroundAnrDir = backgroundAnrDirOf(sessionDir)
            // The mkdirs result is ignored; if the folder still doesn't exist, createNewFile below
            // throws IOException.
            backgroundAnrDir.takeIf { it.exists() } ?: backgroundAnrDir.mkdirs()

            val traceFile = File("${backgroundAnrDir.absolutePath}${File.separator}trace-bl.txt")
            traceFile.takeIf { it.exists() } ?: traceFile.createNewFile()

            return traceFile
        }

        fun findTraceBlFile(sessionDir: File): File? {
            val backgroundAnrDir = findLatestBackgroundAnrDir(sessionDir)
            val backgroundAnrCandidates = backgroundAnrDir?.listFiles { file: File -> file.name == "trace-bl.txt" }
            return backgroundAnrCandidates?.firstOrNull()
        }

        fun findTraceVldFile(sessionDir: File): File? {
            val backgroundAnrDir = findLatestBackgroundAnrDir(sessionDir)
            val backgroundAnrCandidates = backgroundAnrDir?.listFiles { file: File -> file.name == "trace-vld.txt" }
            return backgroundAnrCandidates?.firstOrNull()
        }

        private fun backgroundAnrDirOf(parentDir: File) = File("${parentDir.absolutePath}${File.separator}bg_anr")
    }
}
