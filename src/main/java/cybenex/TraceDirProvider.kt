package cybenex

import java.io.File
import java.io.IOException
import storage.StateStore
import storage.TraceSettings

class TraceDirProvider(private val parentDir: TraceSettings) : StateStore {

    /**
     * Null when the base directory is null; bg_anr is not created here.
     */
    override fun traceDir() = parentDir
        .baseDir()
        ?.let { cybeNexDirOf(it) }

    companion object CybeNexFiles {

        fun findLatestCybeNexDir(sessionDir: File): File? {
            // listFiles gives null when sessionDir is not a readable directory; names are unique,
            // so at most one match.
            val cybeNexCandidates = sessionDir.listFiles { file: File -> file.isDirectory && file.name == "bg_anr" }

            return cybeNexCandidates?.firstOrNull()
        }

        @Throws(IOException::class)
        fun ensureTraceFile(sessionDir: File): File {
            val cybeNexDir = cybeNexDirOf(sessionDir)
            // The mkdirs result is ignored; if it fails, createNewFile below throws IOException.
            cybeNexDir.takeIf { it.exists() } ?: cybeNexDir.mkdirs()

            // Existing files are reused and never truncated.
            val traceFile = File("${cybeNexDir.absolutePath}${File.separator}trace-bl.txt")
            traceFile.takeIf { it.exists() } ?: traceFile.createNewFile()

            return traceFile
        }

        fun findTraceBlFile(sessionDir: File): File? {
            val cybeNexDir = findLatestCybeNexDir(sessionDir)
            val cybeNexCandidates = cybeNexDir?.listFiles { file: File -> file.name == "trace-bl.txt" }
            return cybeNexCandidates?.firstOrNull()
        }

        fun findTraceVldFile(sessionDir: File): File? {
            val cybeNexDir = findLatestCybeNexDir(sessionDir)
            val cybeNexCandidates = cybeNexDir?.listFiles { file: File -> file.name == "trace-vld.txt" }
            return cybeNexCandidates?.firstOrNull()
        }

        private fun cybeNexDirOf(parentDir: File) = File("${parentDir.absolutePath}${File.separator}bg_anr")
    }
}
