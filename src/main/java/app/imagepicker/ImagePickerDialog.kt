/*
 * Bottom sheet that lets the user take a photo or choose one from the gallery, and hands its Uri
 * to the parent as a fragment result. Clicks go to the view model, which decides whether to ask
 * for permissions, open the photo picker or start the camera. The dialog observes those LiveData
 * requests and launches the matching activity-result contract. On success it sets the result under
 * "PICK_IMAGE_REQUEST_KEY", with the Uri under "IMAGE_URI_KEY", and dismisses itself. The
 * getAppModule Koin module is loaded in onViewCreated and unloaded in onDestroyView.
 */
package app.imagepicker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base2.BaseBottomSheetFragment
import app.common.PermissionHelper
import app.imagepicker.constants.ImagePickerConstants
import app.imagepicker.databinding.ImagePickerDialogBinding
import di3.getAppModule
import app.ui.throttleClicks
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class ImagePickerDialog : BaseBottomSheetFragment<ImagePickerDialogBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ImagePickerDialogBinding =
        ImagePickerDialogBinding::inflate

    private val viewModel: ImagePickerViewModel by viewModel()

    companion object {
        fun newInstance() : ImagePickerDialog {
            return ImagePickerDialog()
        }
    }

    override fun onDestroyView() {
        unloadKoinModules(getAppModule())
        super.onDestroyView()
    }

    /**
     * The launchers are property initializers, so they are registered while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionsResult(permissions = permissions)
    }

    private val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onImagePicked(uri = uri)
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        onCameraResult(isSuccess = isSuccess)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadKoinModules(getAppModule())
        setupViewListeners()
        observeViewModel()
    }

    private fun onImagePicked(uri: Uri?) {
        // A null uri means the picker closed without a choice. That case shows an error toast and
        // keeps the sheet open.
        if (uri != null) {
            setFragmentResult(
                "PICK_IMAGE_REQUEST_KEY",
                bundleOf("IMAGE_URI_KEY" to uri),
            )
            dismiss()
        } else {
            Toast.makeText(
                requireActivity(),
                ImagePickerConstants.errorMessage,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onCameraResult(isSuccess: Boolean) {
        // The camera writes into the Uri the view model made before launch, so the result carries
        // only a success flag. The Uri is read back from the view model here.
        val imageUri = viewModel.cameraUri
        if (isSuccess && imageUri != null) {
            setFragmentResult(
                "PICK_IMAGE_REQUEST_KEY",
                bundleOf("IMAGE_URI_KEY" to imageUri),
            )
            dismiss()
        } else {
            Toast.makeText(
                requireActivity(),
                ImagePickerConstants.errorMessage,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onPermissionsResult(permissions: Map<String, @JvmSuppressWildcards Boolean>) {
        // Grant state comes from PermissionHelper for the requested keys rather than from the
        // map's values. The key list is passed on so the view model can tell a camera request from
        // a gallery one.
        val list = ArrayList(permissions.keys)
        val hasPermissions = PermissionHelper.checkPermissions(
            requireActivity(), list.toTypedArray()
        )
        viewModel.onPermissionsResult(list, hasPermissions)
    }

    private fun observeViewModel() {
        viewModel.permissionsRequest.observe(this) { permissions ->
            permissionsLauncher.launch(permissions)
        }
        viewModel.pickMediaRequest.observe(this) {
            // ImageOnly limits the picker to images.
            mediaPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        viewModel.cameraUriResult.observe(this) { imageUri ->
            cameraLauncher.launch(imageUri)
        }
    }

    private fun setupViewListeners() = with(binding) {
        tvCamera.throttleClicks { requestCameraPermission() }
        tvGallery.throttleClicks { requestGalleryPermission() }
    }

    private fun requestCameraPermission() {
        viewModel.requestCameraPermission()
    }

    private fun requestGalleryPermission() {
        viewModel.requestGallery()
    }
}
