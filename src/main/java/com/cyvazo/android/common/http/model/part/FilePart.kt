/*
 * A part whose body comes from a file, with its length read from the file on each access.
 */
package com.cyvazo.android.common.http.model.part

import java.io.File

data class FilePart(
    override val name: String,
    override val contentType: String,
    override val contentEncoding: String? = null,
    val file: File
) : Part {

    /**
     * java.io.File.length() returns 0 when the file is missing.
     */
    override val length: Long
        get() = file.length()
}
