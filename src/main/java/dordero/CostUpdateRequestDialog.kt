/*
 * Shows a bottom-sheet form for requesting a new cost for one shipment item, with a required image
 * as proof, and sends that request. Typing a cost and picking an image enable the button. A tap
 * uploads the image through UploadViewModel. The upload result then triggers the price request
 * through ProductPriceViewModel, whose response may also change the cost directly for admins. The
 * dialog closes on the success event. The Koin module backing these view models is loaded in
 * onInitialize and unloaded in onDestroyBinding.
 */
package dordero

import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.lifecycle.Observer
import app.base2.BaseBottomSheetFragment
import app.common.CommonUtils
import app.common.ImageLoader
import app.di.costUpdateModule
import app.imagepicker.ImagePickerDialog
import app.upload.UploadViewModel
import app.viewmodel.session.SessionViewModel
import app.base2.FileData
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.DordeRoRequestResponse
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.UpdatePriceRequest
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.R
import app.binding2.CostUpdateDialogBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

class CostUpdateRequestDialog : BaseBottomSheetFragment<CostUpdateDialogBinding>() {

    /**
     * Resolved from costUpdateModule, so these lazy view models must not be touched before
     * onInitialize has loaded that module.
     */
    private val updateViewModel by viewModel<ProductPriceViewModel>()
    private val uploadViewModel by viewModel<UploadViewModel>()
    private val userViewModel by viewModel<SessionViewModel>()

    /**
     * Set once in onCreate from the arguments and read with !! throughout, so every view method
     * assumes it is present.
     */
    var product: ShipmentDetails.ItemData? = null
        private set
    lateinit var updateRequestData: UpdateRequestData
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CostUpdateDialogBinding =
        CostUpdateDialogBinding::inflate

    /**
     * Assigned in onViewCreated only when a session user exists; sendUpdatePriceRequest reads its
     * username.
     */
    lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required: the !! throws if the dialog is created without newInstance.
        // The request-data key is shared with DeleteRequestDialog.
        updateRequestData = arguments?.getParcelable<UpdateRequestData>(DeleteRequestDialog.UPDATE_REQUEST_DATA_KEY)!!
        product = arguments?.getParcelable<ShipmentDetails.ItemData>("PRODUCT_DATA")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // With no stored user the sheet dismisses before any view is filled or observer attached,
        // so user is never read uninitialized.
        val userOpt = getViewModel<SessionViewModel>().loadUser(false)
        if (userOpt == null) {
            dismiss()
            return
        }
        user = userOpt
        populateViews()
        observeViewModels()
        setupClickListeners()
    }

    /**
     * All observers use the fragment as lifecycle owner, so they stop with it and are attached
     * once per onViewCreated.
     */
    private fun observeViewModels() {
        updateViewModel.apply {
            getDordeRoResponse().observe(this@CostUpdateRequestDialog, Observer { response ->
                updateCostDirectly(response)
            })
            errorEvent.observe(this@CostUpdateRequestDialog, Observer { messageRes ->
                this@CostUpdateRequestDialog.context?.let {
                    Toast.makeText(requireActivity(), messageRes.resolve(it), Toast.LENGTH_SHORT).show()
                }
            })
            dismissEvent.observe(this@CostUpdateRequestDialog, Observer {
                showProgress()
            })
            finishEvent.observe(this@CostUpdateRequestDialog, Observer {
                 dismissProgress()
            })
        }

        // Upload delegate
        uploadViewModel.apply {
            // A true value shows the progress indicator and a false value hides it, for the
            // duration of the image upload.
            loadingEvent.observe(this@CostUpdateRequestDialog, Observer {
                if(it) showProgress() else dismissProgress()
            })
            // Emitted files of other upload types are ignored by handelUploadFile, so only this
            // form's uploads continue to the price request.
            messageLiveData.observe(this@CostUpdateRequestDialog, Observer { file ->
                handelUploadFile(file)
            })

            // The dialog closes only when the emitted value is true; a false success leaves the
            // form open for another try.
            updateViewModel.getSuccessEvent().observe(this@CostUpdateRequestDialog, Observer { realSuccess ->
                handelChangeCostDOne(realSuccess)
            })
        }
    }

    private fun populateViews() {
        with(binding) {
            productSkuTxt.text = product!!.sku

            if (!product!!.image.isNullOrEmpty()) {
                ImageLoader.loadImage(product!!.image!!, productImg, requireContext())

            } else {
                productImg.visibility = View.GONE
            }

            productTitleTxt.text = product!!.title

            if( product!!.sub_title.isNullOrEmpty()) {
                productSubTitleTxt.visibility = View.GONE
            } else {
                productSubTitleTxt.visibility = View.VISIBLE
                productSubTitleTxt.text = product!!.sub_title
            }




            // A quantity above one prefixes a multiplier, for example quantity 3 and display "Box"
            // give "3 x Box". The quantity must be non-null or the !! throws.
            productConsumeTxt.text =
                if( product!!.quantity!! > 1) {
                    "${product!!.quantity} x ${product!!.consumable_display}"}
                else product!!.consumable_display!!

            // A null price shows "_". Otherwise the label is followed by the formatted price
            // wrapped in a colored font tag, which only renders because the text is parsed as HTML
            // below.
            val currentCost = if (product?.price != null) {
                "${getString(R.string.current_cost)} " +
                        ":<font color='#5044b8'>${CommonUtils.formatPrice(product?.price!!,requireContext())}</font>"
            } else "_"

            // From API 24 the flagged fromHtml overload is used; older devices fall back to the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                currentProductCost.text = Html.fromHtml(currentCost, Html.FROM_HTML_MODE_LEGACY)
            } else {
                currentProductCost.text = Html.fromHtml(currentCost)
            }
        }
    }

    private fun handelChangeCostDOne(realSuccess: Boolean) {
        if(realSuccess) {
            Toast.makeText(requireActivity(), R.string.request_success, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    private fun handelUploadFile(file: FileData) {
         if( file.uploadType == UploadViewModel.UploadRequestType.FILE_UPLOAD_CHANGE_COST_REQUEST.value ) {
             sendUpdatePriceRequest(file.fileUrl)
         }
    }

    /**
     * Runs after the request record is created: an admin also changes the package cost right away,
     * using the field text parsed as a number, decimals kept; any other role only sees the success toast.
     */
    private fun updateCostDirectly(response: DordeRoRequestResponse) {
        if (userViewModel.getUserRole().isAdmin()) {
            updateViewModel.changeProductCost(updateRequestData.branch.id, itemId = product?.package_id!!, cost = binding.newCostET.text.toString().toDouble())
        } else {
            Toast.makeText(requireActivity(), R.string.request_success, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            changeCostBtn.setOnClickListener {
                submitUpdateRequest()
            }

            newCostET.addTextChangedListener(createPriceWatcher())

            selectImgTxt.setOnClickListener {
                showImagePicker()
            }
        }
    }

    /**
     * The upload comes first. The price request itself is sent only once the upload's file URL
     * comes back through messageLiveData.
     */
    private fun submitUpdateRequest() {
        if (ConnectivityReceiver.isConnected(hostContext)){
            uploadViewModel.uploadFile(UploadViewModel.UploadRequestType.FILE_UPLOAD_CHANGE_COST_REQUEST)
        } else {
            Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onImagePickResult(requestKey: String, result: Bundle) {
        if (requestKey == "PICK_IMAGE_REQUEST_KEY") {
            val imageUri = result.getParcelable<Uri>("IMAGE_URI_KEY")
            setSelectedImage(imageUri)
        }
    }

    private fun showImagePicker() {
        ImagePickerDialog.newInstance().show(childFragmentManager, "")
        // The listener is bound to this fragment's lifecycle under the same key the picker result
        // uses. Opening the picker again registers for that key again, which replaces the earlier
        // listener.
        childFragmentManager.setFragmentResultListener(
            "PICK_IMAGE_REQUEST_KEY",
            this,
            ::onImagePickResult
        )
    }

    /**
     * Passes the picked uri to the upload view model and previews it. The button is turned on only
     * when the typed cost parses, is nonzero and differs from the raw price; this method never
     * turns it off.
     */
    private fun setSelectedImage(uri: Uri?) {
        uploadViewModel.loadImage(uri)

        binding.selectedImg.setImageURI(uri)

        binding.selectedImg.visibility = View.VISIBLE

        if(binding.newCostET.text.toString().toDoubleOrNull() != null
            && binding.newCostET.text.toString().toDouble() != product!!.price
            && binding.newCostET.text.toString().toDouble() != 0.0 ) {
            binding.changeCostBtn.isEnabled = true
        }
    }

    /**
     * Runs after a successful upload. It turns the form into one request carrying the uploaded
     * file as its only attachment, then hands it to the update view model.
     */
    private fun sendUpdatePriceRequest(fileUrl: String?) {
        val branchName = if (updateRequestData.branch.name.isNotEmpty()) {
            updateRequestData.branch.name
        } else {
            ""
        }

        val attachments = ArrayList<UpdatePriceRequest.Attachment>()
        // The upload must have produced a URL; a null fileUrl throws here.
        attachments.add(UpdatePriceRequest.Attachment(fileUrl!!))

        // Fields are positional except the named ones. The cost is sent as the raw field text.
        // TaxIncluded is true unless the "no" button is checked, so it is also true when no button
        // is checked. Every request starts with status "New".
        val request = UpdatePriceRequest(fields = UpdatePriceRequest.Fields(
            branchName, binding.notesET.text.toString(),
            user.username!!,
            attachments,
            product?.sku!!,
            binding.newCostET.text.toString(),
            TaxIncluded = binding.taxIncludeRadioGroup.checkedRadioButtonId != R.id.noRadioBtn,
            RequestStatus = "New",
            updateRequestData.shipmentCode,
            updateRequestData.shipmentId.toString()
        ))
        updateViewModel.sendRequestToDordeRo(request)
    }


    /**
     * Re-evaluates the submit button on each edit. Empty or non-numeric text disables it at once.
     */
    private fun createPriceWatcher() = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isEmpty()) {
                binding.changeCostBtn.isEnabled = false
                return
            }

            val currentPrice = product!!.price

            val costValue = s.toString().toDoubleOrNull()
            if (costValue == null) {
                binding.changeCostBtn.isEnabled = false
                return
            }
            // The price comparison uses two-decimal strings. With a current price of 12.5, typing
            // "12.5" or "12.500" both give "12.50" and keep the button disabled, while "12.51"
            // enables it once an image is selected.
            val costOrigin = String.format("%.2f", costValue)
            val costCurrent = String.format("%.2f", currentPrice)

            // The button is enabled only if all of these hold: an image is chosen, the value
            // differs from the current price at two decimals, and the value is not zero.
            binding.changeCostBtn.isEnabled = !(
                    uploadViewModel.selectedImageUri == null
                            || s.toString().isEmpty()
                            || costOrigin == costCurrent
                            || s.toString().toDouble() == 0.0)
        }
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    }

    /**
     * Loads the module that the by-viewModel delegates above resolve from.
     */
    override fun onInitialize() {
        loadKoinModules(costUpdateModule)
    }

    /**
     * Unloads the same module when the binding is destroyed, pairing with onInitialize.
     */
    override fun onDestroyBinding() {
        unloadKoinModules(costUpdateModule)
    }

    companion object {
        private val TAG = "CostUpdateRequestDialog"

        /**
         * Stores both arguments under the keys onCreate reads back, so this is the way to create
         * the dialog without the !! there throwing.
         */
        fun newInstance(updateRequestData: UpdateRequestData, product: ShipmentDetails.ItemData): CostUpdateRequestDialog {
            return CostUpdateRequestDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(DeleteRequestDialog.UPDATE_REQUEST_DATA_KEY, updateRequestData)
                    putParcelable("PRODUCT_DATA", product)
                }
            }
        }

        val tag: String
            get() = TAG
    }
}
