package app.image.mapper

import android.net.Uri
import androidx.core.net.toFile
import app.image.util.firstPathSegment
import java.io.File

/**
 * Handles `file:///` style URIs that point to a [File]. Does not support
 * "file:///android_asset" style URIs.
 */
internal class FileUriMapper : Mapper<Uri, File> {

    override fun map(data: Uri): File {
        return data.toFile()
    }

    override fun handles(data: Uri): Boolean {
        // Rejects URIs with no path segment and the asset pseudo-path, which is not a real file.
        return data.scheme == "file" &&
            data.firstPathSegment.let { it != null && it != "android_asset" }
    }
}
