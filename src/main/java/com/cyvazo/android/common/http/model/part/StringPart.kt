/*
 * A plain-text part that never has a content encoding.
 */
package com.cyvazo.android.common.http.model.part

data class StringPart(
    override val name: String,
    override val contentType: String,
    val string: String
) : Part {

    override val contentEncoding: String?
        get() = null

    /**
     * Counts UTF-16 chars rather than encoded bytes, so "é" gives 1 here but takes 2 bytes in
     * UTF-8.
     */
    override val length: Long
        get() = string.length.toLong()
}
