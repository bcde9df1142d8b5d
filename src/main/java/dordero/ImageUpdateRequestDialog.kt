/*
 * Shows a bottom sheet where the user picks a replacement image for one shipment item, writes
 * notes and sends a change-image request. The arguments give the request data and the product, and
 * the signed-in user is loaded when the view is created. The image picker's result URI goes to
 * imageRequestViewModel.loadImage, and the bitmap observed on imageLiveData is shown in the sheet.
 * Submitting uploads the file first. When messageLiveData delivers the change-image upload result,
 * its URL is built into a ChangeImageRequest and sent through uploadViewModel, whose result closes
 * the sheet. costUpdateModule is loaded in onInitialize and unloaded in onDestroyBinding.
 */
package dordero

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import app.base2.BaseBottomSheetFragment
import app.common.ImageLoader
import app.imagepicker.ImagePickerDialog
import app.di.costUpdateModule
import app.upload.UploadViewModel
import app.viewmodel.session.SessionViewModel

import app.base2.FileData
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.ChangeImageRequest
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.R
import app.binding2.ImageUpdateRequestDialogBinding

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class ImageUpdateRequestDialog : BaseBottomSheetFragment<ImageUpdateRequestDialogBinding>() {

    lateinit var updateRequestData: UpdateRequestData
    private lateinit var product: ShipmentDetails.ItemData
    lateinit var user: User
    private val uploadViewModel: DordeRoRequestViewModel by viewModel()
    private val imageRequestViewModel: app.upload.UploadViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ImageUpdateRequestDialogBinding
        get() = ImageUpdateRequestDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required, and the !! throws if the dialog is built without
        // newInstance; the request-data key is shared with DeleteRequestDialog.
        updateRequestData = arguments?.getParcelable<UpdateRequestData>(DeleteRequestDialog.UPDATE_REQUEST_DATA_KEY)!!
        product = arguments?.getParcelable<ShipmentDetails.ItemData>("PRODUCT_DATA")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature must be requested before content is set, which is why it happens
        // here rather than in onViewCreated.
        with(dialog.window!!){
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user the sheet closes before binding or listeners are set up, so the
        // uninitialized user field is never read by sendUpdateRequest.
        val user = getViewModel<SessionViewModel>().loadUser(false) ?: run {
            dismiss()
            return
        }
        // The qualified name is needed because the local val shadows the field.
        this@ImageUpdateRequestDialog.user = user
        bindProductDetails()
        observeViewModel()
        setupListeners()
    }

    override fun onInitialize() {
        loadKoinModules(costUpdateModule)
    }

    override fun onDestroyBinding() {
        unloadKoinModules(costUpdateModule)
    }

    private fun handelUploadFile(fileData: FileData) {
        // Upload results of other request types are ignored; only a change-image upload goes on to
        // send the request.
        if (fileData.uploadType == app.upload.UploadViewModel.UploadRequestType.FILE_UPLOAD_CHANGE_IMAGE_REQUEST.value) {
            sendUpdateRequest(fileData.fileUrl)
        }
    }

    private fun setupListeners() {
        binding.btnImageUpdateRequest.setOnClickListener(::onSubmitClicked)
        binding.notesEditText.addTextChangedListener(createTextWatcher())
        binding.selectImageText.setOnClickListener(::onPickImageClicked)
    }

    private fun onSubmitClicked(view: View) {
        submitRequest()
    }

    private fun onPickImageClicked(view: View) {
        openImagePicker()
    }

    private fun onPickerResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // The key must match the one registered in openImagePicker.
        if (requestKey == "PICK_IMAGE_REQUEST_KEY") {
            onImageSelected(bundle.getParcelable("IMAGE_URI_KEY"))
        }
    }

    private fun openImagePicker() {
        ImagePickerDialog.newInstance().show(childFragmentManager, "")
        // Registering again on each open replaces the earlier listener for this key, so a result
        // is handled once.
        childFragmentManager.setFragmentResultListener("PICK_IMAGE_REQUEST_KEY", this, ::onPickerResult)
    }

    private fun submitRequest() {
        // When offline, nothing is uploaded and only a toast is shown.
        if (ConnectivityReceiver.isConnected(hostContext)) {
            imageRequestViewModel.uploadFile(app.upload.UploadViewModel.UploadRequestType.FILE_UPLOAD_CHANGE_IMAGE_REQUEST)
        } else {
            Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onImageSelected(uri: Uri?) {
        // A null URI means the picker returned without a usable image.
        if (uri == null) {
            Toast.makeText(requireActivity(), R.string.image_not_selected_error, Toast.LENGTH_LONG).show()
            return
        }
        imageRequestViewModel.loadImage(uri)
    }

    private fun sendUpdateRequest(fileUrl: String?) {
        val request = ChangeImageRequest(
            fields =
                ChangeImageRequest.Fields(
                    Branch = updateRequestData.branch.name,
                    Notes = binding.notesEditText.text.toString(),
                    OperationUserName = user.username.orEmpty(),
                    Attachments = arrayListOf(ChangeImageRequest.ReplacmentSuggestion(fileUrl!!)),
                    SKU = product.sku.orEmpty(),
                    RequestStatus = "New",
                    order_id = updateRequestData.shipmentCode,
                    shipment_id = updateRequestData.shipmentId.toString(),
                ),
        )

        uploadViewModel.submitChangeImageRequest(request)
    }

    private fun setSelectedImageView(bitmap: Bitmap) {
        binding.selectedImage.setImageBitmap(bitmap)
        binding.selectedImage.visibility = View.VISIBLE
        // This only enables the button once an image and non-empty notes are both present; the
        // text watcher handles disabling.
        if (binding.notesEditText.text.toString().isNotEmpty()) {
            binding.btnImageUpdateRequest.isEnabled = true
        }
    }

    private fun observeViewModel() {
        with(uploadViewModel) {
            // Any emission counts as success, so the user sees the toast and the sheet closes.
            requestResultLiveData.observe(this@ImageUpdateRequestDialog) {
                Toast.makeText(requireActivity(), R.string.request_success, Toast.LENGTH_SHORT).show()
                dismiss()
            }

            errorEvent.observe(this@ImageUpdateRequestDialog) { error ->
                context?.let {
                    Toast.makeText(requireActivity(), error.resolve(it), Toast.LENGTH_SHORT).show()
                }
            }
            dismissEvent.observe(this@ImageUpdateRequestDialog) { showProgress() }
            finishEvent.observe(this@ImageUpdateRequestDialog) { dismissProgress() }
        }
        with(imageRequestViewModel) {
            // A true value shows the progress indicator and false hides it.
            loadingEvent.observe(this@ImageUpdateRequestDialog) {
                if (it) showProgress() else dismissProgress()
            }
            messageLiveData.observe(this@ImageUpdateRequestDialog, ::handelUploadFile)
            imageLiveData.observe(this@ImageUpdateRequestDialog, ::setSelectedImageView)
        }
    }

    private fun bindProductDetails() {
                binding.productSkuText.text = product.sku
                if (!product.image.isNullOrEmpty()) {
                    ImageLoader.loadImage(product.image!!, binding.productImage, requireContext())
                } else {
                    binding.productImage.visibility = View.GONE
                }
                binding.productTitleText.text = product.title
                if (product.sub_title.isNullOrEmpty()) {
                    binding.productSubTitleText.visibility = View.GONE
                } else {
                    binding.productSubTitleText.visibility = View.VISIBLE
                    binding.productSubTitleText.text = product.sub_title
                }
                // For example, a quantity of 3 with display "Box" gives "3 x Box", while a
                // quantity of 1 shows "Box" alone; a null quantity throws.
                binding.productConsumeText.text = if (product.quantity!! > 1) {
                    "${product.quantity} x ${product.consumable_display}"
                } else {
                    product.consumable_display!!
                }
    }

    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Nothing to do
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This is recomputed on every edit, so clearing the notes disables submit even
                // after an image is chosen.
                binding.btnImageUpdateRequest.isEnabled = imageRequestViewModel.selectedImageUri != null && s.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {
                // Nothing to do
            }
        }
    }

    companion object {
        const val TAG = "ImageUpdateRequestDialog"

        /**
         * Builds the sheet with the two parcelables that onCreate requires, stored under the same
         * keys it reads.
         */
        fun newInstance(
            updateRequestData: UpdateRequestData,
            product: ShipmentDetails.ItemData
        ) = ImageUpdateRequestDialog().apply {
            arguments = Bundle().apply {
                putParcelable(DeleteRequestDialog.UPDATE_REQUEST_DATA_KEY, updateRequestData)
                putParcelable("PRODUCT_DATA", product)
            }
        }

        fun getTag() = TAG
    }
}
