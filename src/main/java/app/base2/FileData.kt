/*
 * Pairs an optional file URL with an upload type, -1 by default.
 */
package app.base2

data class FileData(val fileUrl: String? = null, val uploadType: Int = -1)
