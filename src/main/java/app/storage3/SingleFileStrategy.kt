/*
 * Implements FileStrategy over one fixed file: listing, getFile and getFileExcluding ensure the
 * parent directory exists and return that file, while getFileOrNull and getFileFor always return
 * null.
 */
package app.storage3

import androidx.annotation.WorkerThread
import java.io.File
import app.persistence.FileStrategy
import app.persistence.ensureDirectory
import app.logging.InternalLogger

internal class SingleFileStrategy(
    private val file: File,
    private val internalLogger: InternalLogger
) : FileStrategy {

    @WorkerThread
    override fun listFiles(): List<File> {
        file.parentFile?.ensureDirectory(internalLogger)
        return listOf(file)
    }

    @WorkerThread
    override fun getFile(batch: Boolean): File {
        file.parentFile?.ensureDirectory(internalLogger)
        return file
    }

    @WorkerThread
    override fun getFileExcluding(excludeFiles: Set<File>): File? {
        file.parentFile?.ensureDirectory(internalLogger)
        // Null only when the single file is in excludeFiles.
        return file.takeUnless { it in excludeFiles }
    }

    @WorkerThread
    override fun getFileOrNull(): File? {
        return null
    }

    @WorkerThread
    override fun getFileFor(file: File): File? {
        return null
    }
}
