/*
 * Collects a deletion request for one shipment item in a bottom sheet: a note,
 * replacement-suggestion text and a picked image. On submit, the image is first uploaded through
 * UploadViewModel. When an upload result tagged with the delete-request type comes back, its file
 * URL is combined with the form fields into a DeleteRequest and sent through
 * DorderoDeleteViewModel. A result from that send shows a toast and closes the sheet. The call
 * order is fixed: onCreate reads the arguments, then onViewCreated loads the user (or dismisses),
 * binds the product, attaches observers and only then wires the inputs.
 */
package dordero

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.view.isVisible
import app.upload.UploadViewModel
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.DeleteRequest
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.R
import app.common.ImageLoader
import coil.load
import app.viewmodel.session.SessionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import app.imagepicker.ImagePickerDialog
import app.di.costUpdateModule
import app.binding2.DeleteRequestDialogBinding
import app.base2.BaseBottomSheetFragment
import app.base2.FileData

/**
 * The Koin module this sheet needs is loaded in onInitialize and unloaded in onDestroyBinding, so
 * its lifetime follows the binding.
 */
class DeleteRequestDialog : BaseBottomSheetFragment<DeleteRequestDialogBinding>() {
    private val fileViewModel: UploadViewModel by viewModel()
    private val requestViewModel: DorderoDeleteViewModel by viewModel()

    /**
     * Set in onCreate from the arguments; reading it before onCreate throws because it is
     * lateinit.
     */
    lateinit var updateRequestData: UpdateRequestData
    /**
     * Assigned in onViewCreated only when the session has a user; otherwise the sheet dismisses
     * and this stays unset.
     */
    lateinit var user: User
    private var product: ShipmentDetails.ItemData? = null

    companion object {
        val tag: String = "DeleteRequestDialog"
        val UPDATE_REQUEST_DATA_KEY: String = "UPDTAE_REQUEST_DATA"

        /**
         * Both objects go into the arguments Bundle, so they are restored by onCreate after
         * recreation; the keys must match the ones read there.
         */
        fun newInstance(
            updateRequestData: UpdateRequestData,
            product: ShipmentDetails.ItemData
        ): DeleteRequestDialog {
            val fragment = DeleteRequestDialog()
            val args = Bundle().apply {
                putParcelable(UPDATE_REQUEST_DATA_KEY, updateRequestData)
                putParcelable("PRODUCT_DATA", product)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DeleteRequestDialogBinding =
        DeleteRequestDialogBinding::inflate

    /**
     * Must run after bindProductDetails and observeViewModel so that no submit can happen before
     * the upload observer is attached.
     */
    private fun setupClickListeners() {
        binding.btnDeleteRequest.setOnClickListener { onSubmitClicked(it) }
        binding.notesET.addTextChangedListener(createFirstFieldWatcher())
        binding.deleteReplaceSuggestET.addTextChangedListener(createSecondFieldWatcher())
        binding.selectImgTxt.setOnClickListener { onPickImageClicked(it) }
    }


    private fun onSubmitClicked(it: View) {
        submitRequest()
    }

    private fun onPickImageClicked(it: View) {
        openImagePicker()
    }

    /**
     * Starts only the upload; the delete request itself is sent later from handelUploadFile when
     * the upload reports back. Offline, nothing is uploaded and only a toast is shown.
     */
    private fun submitRequest() {
        if (ConnectivityReceiver.isConnected(hostContext)) {
            fileViewModel.uploadFile(requestType = UploadViewModel.UploadRequestType.FILE_UPLOAD_DELETE_REQUEST)
        } else {
            Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * Results under any other key are ignored; a missing URI yields null, which is passed on
     * unchanged.
     */
    private fun onImageResult(requestKey: String, result: Bundle) {
        if (requestKey == "PICK_IMAGE_REQUEST_KEY") {
            val uri = result.getParcelable<Uri>("IMAGE_URI_KEY")
            showSelectedImage(uri)

        }
    }

    /**
     * The listener is registered on childFragmentManager with this sheet as lifecycle owner,
     * matching the manager the picker is shown on, so the result reaches onImageResult.
     */
    private fun openImagePicker() {
        ImagePickerDialog
            .newInstance()
            .show(childFragmentManager, "")

        childFragmentManager.setFragmentResultListener(
            "PICK_IMAGE_REQUEST_KEY",
            this@DeleteRequestDialog,
            ::onImageResult
        )
    }

    /**
     * The URI is stored in fileViewModel, and the field watchers read it back as selectedImageUri
     * when deciding whether the button is enabled.
     */
    private fun showSelectedImage(uri: Uri?) {
        fileViewModel.loadImage(uri)
        binding.selectedImg.load(uri)
        binding.selectedImg.isVisible = true
        // This only ever enables the button; if either text field is empty it leaves the current
        // state unchanged.
        if (binding.notesET.text.toString().isNotEmpty() && binding.deleteReplaceSuggestET.text.toString().isNotEmpty()) {
            binding.btnDeleteRequest.isEnabled = true
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun createDeleteRequest(fileUrl: String?) {
        // Exactly one suggestion entry is built, holding the uploaded file URL; a null URL throws
        // here.
        val image = ArrayList<DeleteRequest.ReplacmentSuggestion>()
        image.add(
            DeleteRequest.ReplacmentSuggestion(fileUrl!!)
        )

        // The username and the product SKU are asserted non-null, so a missing value throws
        // instead of sending an incomplete request. RequestStatus always starts as "New".
        val requestFields = DeleteRequest.Fields(
            Branch = updateRequestData.branch.name,
            Note = binding.notesET.text.toString(),
            OperationUserName = user.username!!,
            ReplacmentSuggestion = image,
            SKU = product?.sku!!,
            ReplaceSuggestionTxt = binding.deleteReplaceSuggestET.text.toString(),
            RequestStatus = "New",
            shipment_id = updateRequestData.shipmentId.toString(),
            order_id = updateRequestData.shipmentCode
        )

        val deleteRequest = DeleteRequest(fields = requestFields)

        requestViewModel.sendDeleteRequest(deleteRequest)
    }

    private fun observeViewModel() {
        // Any emitted result counts as success: a toast is shown, then the sheet is dismissed.
        requestViewModel.result.observe(this) {
            Toast.makeText(requireActivity(), R.string.request_success, Toast.LENGTH_SHORT).show()
            dismiss()

        }
        // The toast is skipped when the fragment is no longer attached to a context, because the
        // message is resolved against it.
        requestViewModel.errorEvent.observe(this) {
            context?.let { safeContext ->
                Toast.makeText(requireActivity(), it.resolve(safeContext), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Progress is shown on dismissEvent and hidden on finishEvent.
        requestViewModel.dismissEvent.observe(this) {
            showProgress()
        }
        requestViewModel.finishEvent.observe(this) {
            dismissProgress()
        }

        // The upload phase drives the same progress indicator as the send phase.
        fileViewModel.loadingEvent.observe(this) { isLoading ->
            if (isLoading) showProgress() else dismissProgress()
        }
        fileViewModel.messageLiveData.observe(this, ::handelUploadFile)
    }

    // Only uploads started by this dialog lead to a delete request
    private fun handelUploadFile(fileData: FileData) {
        // Compared by value, so the upload's own type label must equal the one passed in
        // submitRequest.
        if (fileData.uploadType == UploadViewModel.UploadRequestType.FILE_UPLOAD_DELETE_REQUEST.value) {
            createDeleteRequest(fileData.fileUrl)
        }
    }

    /**
     * product is asserted non-null here; onCreate already guarantees that from the arguments.
     */
    private fun bindProductDetails() {
        product!!.let { safeProduct ->
            binding.apply {
                productSkuTxt.text = safeProduct.sku
                if (!safeProduct.image.isNullOrEmpty()) {
                    ImageLoader.loadImage(
                        url = safeProduct.image!!,
                        imageView = productImg,
                        context = requireContext()
                    )
                } else {
                    productImg.isVisible = false
                }
                productTitleTxt.text = safeProduct.title
                if (safeProduct.sub_title.isNullOrEmpty()) {
                    productSubTitleTxt.isVisible = false
                } else {
                    productSubTitleTxt.isVisible = true
                    productSubTitleTxt.text = safeProduct.sub_title
                }
                // The quantity prefix appears only above one. For example, quantity 3 with display
                // "kg" shows "3 x kg", while quantity 1 shows just "kg".
                if (safeProduct.quantity!! > 1) {
                    productConsumeTxt.text =
                        "${safeProduct.quantity} x ${safeProduct.consumable_display}"
                } else {
                    productConsumeTxt.text =
                        safeProduct.consumable_display!!
                }
            }
        }
    }

    /**
     * Arguments are read before any view exists; a missing parcelable under either key throws
     * immediately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateRequestData = arguments?.getParcelable<UpdateRequestData>(UPDATE_REQUEST_DATA_KEY)!!
        product = arguments?.getParcelable<ShipmentDetails.ItemData>("PRODUCT_DATA")!!
    }

    /**
     * Applied to the dialog created by the base class: no title bar, and both back press and an
     * outside tap cancel it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loadUser(false) result decides whether the sheet can work at all; with no user it
        // closes before binding anything.
        val userOrNull = getViewModel<SessionViewModel>().loadUser(false)
        if (userOrNull == null) {
            dismiss()
            return
        } else {
            user = userOrNull
        }
        bindProductDetails()
        observeViewModel()
        setupClickListeners()
    }


    /**
     * Recomputed on each edit of the notes field. For example, with an image chosen, notes "x" and
     * an empty suggestion, the button is disabled.
     */
    private fun createFirstFieldWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The just-edited text comes from s, while the other field is read from the
                // binding.
                binding.btnDeleteRequest.isEnabled =
                    fileViewModel.selectedImageUri != null && s.toString()
                        .isNotEmpty() && binding.deleteReplaceSuggestET.text.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        }
    }

    /**
     * Mirror of the notes watcher for the suggestion field; both rules together require an image
     * and two non-empty texts.
     */
    private fun createSecondFieldWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.btnDeleteRequest.isEnabled =
                    fileViewModel.selectedImageUri != null && s.toString()
                        .isNotEmpty() && binding.notesET.text.toString().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        }
    }

    /**
     * Runs through the base class; the module has to be present before the Koin view models are
     * first resolved.
     */
    override fun onInitialize() {
        loadKoinModules(costUpdateModule)
    }

    /**
     * Unloads what onInitialize loaded, so showing the sheet again loads the module afresh.
     */
    override fun onDestroyBinding() {
        unloadKoinModules(costUpdateModule)
    }

}
