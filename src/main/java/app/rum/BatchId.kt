/*
 * Identifies a batch by a file's absolute path, so a BatchId built from a file matches any File
 * resolving to that same path.
 */
package app.rum

import java.io.File

data class BatchId(val id: String) {

    fun matches(file: File): Boolean {
        return idFor(file) == id
    }

    override fun toString(): String {
        return "BatchId(id=$id)"
    }

    companion object {
        fun fromFile(file: File): BatchId {
            return BatchId(idFor(file))
        }

        private fun idFor(file: File): String {
            return file.absolutePath
        }
    }
}
