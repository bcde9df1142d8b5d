package app.imagepicker.constants

import com.pelnero.operation.R

object ImagePickerConstants {
    /** Shown when the camera or the gallery gives back no image, or access to them is refused. */
    val errorMessage = R.string.image_not_selected_error
}
