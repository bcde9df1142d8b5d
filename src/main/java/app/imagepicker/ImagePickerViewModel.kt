/*
 * Decides each step of the image-picker flow and posts it as a LiveData event for the dialog to
 * act on. The camera path asks for CAMERA permission, then creates a temp JPEG in the app files
 * dir and exposes it through FileProvider. It posts that Uri and keeps it in cameraUri for reading
 * after the capture. The gallery path opens the photo picker directly when one is available, and
 * otherwise asks for READ_EXTERNAL_STORAGE first.
 */
package app.imagepicker

import android.Manifest
import android.app.Application
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.imagepicker.constants.ImagePickerConstants
import app.shipment.model.LocalizedText
import java.io.File
import java.util.ArrayList

class ImagePickerViewModel(private val application: Application)
    : BaseViewModel() {

    var cameraUri: Uri? = null
        private set

    val permissionsRequest = MutableLiveData<Array<String>>()
    val pickMediaRequest = MutableLiveData<Unit>()
    val cameraUriResult = MutableLiveData<Uri>()

    private fun createCameraImageUri() : Uri {
        val tempFile = File.createTempFile("picFromCamera", ".jpg", application.filesDir)
        return FileProvider.getUriForFile(
            application,
            "com.pelnero.operation.provider",
            tempFile
        )
    }

    private fun emitCameraUri() {
        val uri = createCameraImageUri()
        cameraUri = uri
        cameraUriResult.postValue(uri)
    }

    fun requestGallery() {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(application)) {
            requestPickMedia()
        } else {
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsRequest.postValue(permissions)
        }
    }


    fun onPermissionsResult(permissions: ArrayList<String>, isGranted: Boolean) {
        if(isGranted) {
            // A granted result whose keys include CAMERA takes the camera path. Any other granted
            // set, such as READ_EXTERNAL_STORAGE, opens the picker, and a denial posts an error
            // event.
            if (permissions.contains(Manifest.permission.CAMERA)) {
                emitCameraUri()
            } else {
                onGalleryPermissionGranted()
            }
        } else {
            errorEvent.postValue(LocalizedText(ImagePickerConstants.errorMessage))
        }
    }

    private fun onGalleryPermissionGranted() {
        requestPickMedia()
    }

    private fun requestPickMedia() {
        pickMediaRequest.postValue(Unit)
    }

    fun requestCameraPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        permissionsRequest.postValue(permissions)
    }
}
