/*
 * A named multipart body held in memory, whose length is the byte array's size.
 */
package com.cyvazo.android.common.http.model.part

class ByteArrayPart(
    override val name: String,
    override val contentType: String,
    override val contentEncoding: String? = null,
    val bytes: ByteArray
) : Part {

    override val length: Long
        get() = bytes.size.toLong()
}
