package app.image.mapper

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * Converts [Int] resource IDs into "android.resource://[packageName]/[resId]" [Uri]s.
 */
class ResourceIdMapper(
    private val context: Context
) : Mapper<Int, Uri> {

    /** Create a 'android.resource://' style [Uri] for [data]. */
    override fun map(@DrawableRes data: Int): Uri {
        return Uri.parse("android.resource://${context.packageName}/$data")
    }

    /** Returns true if [data] names an existing resource. */
    override fun handles(@DrawableRes data: Int): Boolean {
        return try {
            // Unknown IDs, such as 0, throw instead of returning null, so the catch is what makes
            // this return false.
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
