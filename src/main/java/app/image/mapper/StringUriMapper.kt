/*
 * Parses any string into a Uri, and the inherited default handles accepts every input.
 */
package app.image.mapper

import android.net.Uri
import androidx.core.net.toUri

/**
 * Converts [String]s into [Uri]s.
 */
internal class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String): Uri {
        return data.toUri()
    }
}
