/*
 * Shows a bottom sheet where the user changes one shipment item's ordered quantity, picks a reason
 * and adds notes, then submits through an activity-scoped OrderEditViewModel. onCreate reads the
 * arguments, and onViewCreated binds the product, wires the reason list, observes the view model
 * and then either fetches reasons or closes when offline. The change button asks the view model to
 * recalculate the order. Its recalculateEvent opens a confirmation dialog whose callback sends the
 * final quantity update with the same shipment, reason and notes.
 */
package app.order.quantity

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseBottomSheetFragment
import app.binding2.EditProductQuantityDialogBinding
import app.common.ImageLoader
import app.order.dialogs.ProductUpdateConfirmDialog
import dordero.DeleteRequestDialog
import dordero.UpdateRequestData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.Reason
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import shipment.delivery.ReasonSegmentAdapter

class EditProductQuantityDialog : BaseBottomSheetFragment<EditProductQuantityDialogBinding>(), ReasonSegmentAdapter.OnItemClickListener {

    companion object {
        private const val ORDER_ID = "ORDER_ID"
        private const val PRODUCT_DATA = "PRODUCT_DATA"
        /**
         * Packs the arguments that onCreate unpacks; the update data and product must be present,
         * because onCreate force-unwraps both.
         */
        fun newInstance(
            orderId: Int,
            updateRequestData: UpdateRequestData,
            product: ShipmentDetails.ItemData
        ): EditProductQuantityDialog {
            val fragment = EditProductQuantityDialog()
            val args = Bundle()
            args.putParcelable(DeleteRequestDialog.UPDATE_REQUEST_DATA_KEY, updateRequestData)
            args.putParcelable(PRODUCT_DATA, product)
            args.putInt(ORDER_ID, orderId)
            fragment.arguments = args
            return fragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> EditProductQuantityDialogBinding =
        EditProductQuantityDialogBinding::inflate

    lateinit var updateRequestData: UpdateRequestData
    var product: ShipmentDetails.ItemData? = null
        private set
    private lateinit var singleRadioRecyclerAdapter: ReasonSegmentAdapter
    /**
     * Working quantity, seeded from the product's ordered_quantity in bindProduct; the minus
     * button never takes it below zero.
     */
    var quantity: Int = 0
        private set
    /**
     * Stays null until a reason row is clicked, and while null the change button stays hidden.
     */
    var selectedReasonId: Int? = null
        private set

    // Reason items shown in the adapter
    private val reasons = arrayListOf<Any>()

    private val viewModel by activityViewModel<OrderEditViewModel>()

    /**
     * A null response is treated as a failed fetch: it shows a toast and leaves the current list
     * untouched. Otherwise the list is refilled in place, since the adapter holds this same list
     * object. This needs setupRecyclerView to have run first, which onViewCreated ensures by
     * calling it before observeViewModel.
     */
    private fun handelEditReasons(response: ArrayList<Reason>?) {
        if (response == null) {
            Toast.makeText(
                requireActivity(),
                R.string.something_went_wrong,
                Toast.LENGTH_LONG
            ).show()
            return
        } else {
            reasons.clear()
            reasons.addAll(response)
            singleRadioRecyclerAdapter.notifyDataSetChanged()
        }
    }


    private fun setupListeners() {
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.increaseQuantityItem.setOnClickListener {
            // No upper limit is applied here.
            quantity++
            binding.tvOrderedQuantity.text = quantity.toString()
        }

        binding.decressQuantityItem.setOnClickListener {
            // At zero the value stays 0 and the text is simply rewritten.
            if (quantity != 0) quantity--
            binding.tvOrderedQuantity.text = quantity.toString()
        }
        binding.deleteProductTxt.setOnClickListener {
            quantity = 0
            binding.tvOrderedQuantity.text = quantity.toString()
        }
        // Every quantity change goes through setting this text, so plus, minus and delete all
        // re-check the button through this watcher.
        binding.tvOrderedQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.btnChangeQuantity.setOnClickListener {
            // When arguments or the product's package_id is missing, the let chain yields null and
            // the elvis branch shows the error toast instead of recalculating.
            if (ConnectivityReceiver.isConnected(mContext))
                arguments?.getInt(ORDER_ID)?.let { orderId ->
                    product?.package_id?.let {
                        viewModel.recalculateOrder(
                            orderId,
                            quantity,
                            it,
                            selectedReasonId,
                            arrayListOf(updateRequestData.shipmentId),
                            binding.notesTxt.text.toString()
                        )
                    }
                } ?: Toast.makeText(
                    requireActivity(),
                    R.string.something_went_wrong,
                    Toast.LENGTH_SHORT
                ).show()

            else Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeViewModel() {
        viewModel.reasons.observe(this) {
            handelEditReasons(it)
        }
        // dismissEvent shows the progress indicator and finishEvent hides it.
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            showProgress()
        }
        viewModel.finishEvent.observe(viewLifecycleOwner) { dismissProgress() }
        viewModel.recalculateEvent.observe(viewLifecycleOwner) {
            // Returns without a dialog if product is null. The callback reads quantity, reason and
            // notes when the user confirms, not when the event arrived.
            ProductUpdateConfirmDialog.newInstance(it, product ?: return@observe) {
                viewModel.updateOrderProductQuantity(
                    arrayListOf(updateRequestData.shipmentId),
                    quantity,
                    product!!.package_id!!,
                    selectedReasonId,
                    binding.notesTxt.text.toString()
                )
            }.show(childFragmentManager, "")
        }

    }


    private fun setupRecyclerView() {
        singleRadioRecyclerAdapter = ReasonSegmentAdapter(this, reasons)
        binding.rvReasons.setHasFixedSize(true)
        binding.rvReasons.layoutManager = LinearLayoutManager(context)
        binding.rvReasons.isNestedScrollingEnabled = true
        binding.rvReasons.adapter = singleRadioRecyclerAdapter
    }

    private fun bindProduct() {
        // Requires a non-null product and ordered_quantity. Starting at the ordered amount keeps
        // the change button hidden until the value differs.
        quantity = product!!.ordered_quantity!!
        binding.tvOrderedQuantity.text = product!!.ordered_quantity.toString()
        val string = SpannableString(getString(R.string.delete_product))
        // The underline covers the whole label.
        string.setSpan(UnderlineSpan(), 0, string.length, 0)
        binding.deleteProductTxt.text = string
        binding.productSkuTxt.text = product!!.sku
        if (!product!!.image.isNullOrEmpty()) ImageLoader.loadImage(
            product!!.image!!,
            binding.productImg,
            requireContext()
        ) else binding.productImg.visibility = View.GONE
        binding.productTitleTxt.text = product!!.title
        if (!product!!.sub_title.isNullOrEmpty()) {
            binding.productSubTitleTxt.visibility = View.VISIBLE
            binding.productSubTitleTxt.text = product!!.sub_title
        } else binding.productSubTitleTxt.visibility = View.GONE
        var consumableValue = product!!.consumable_display
        // For example, quantity 3 and consumable_display "500 g" give "3 ☓ 500 g", while quantity
        // 1 shows "500 g" alone. quantity must be non-null, and consumable_display must be
        // non-null when quantity is 1 or less.
        consumableValue = if (product!!.quantity!! > 1) "${product!!.quantity} ☓ $consumableValue"
        else consumableValue!!
        binding.productConsumeTxt.text = consumableValue
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateRequestData =
            arguments?.getParcelable(DeleteRequestDialog.UPDATE_REQUEST_DATA_KEY)!!
        product = arguments?.getParcelable<ShipmentDetails.ItemData>(PRODUCT_DATA)!!
    }

    private fun updateConfirmButton() {
        // For example, with ordered_quantity 4, a quantity of 2 and a chosen reason make the
        // button visible, and returning to 4 hides it again.
        if (quantity != product!!.ordered_quantity && selectedReasonId != null) {
            binding.btnChangeQuantity.visibility = View.VISIBLE
        } else {
            binding.btnChangeQuantity.visibility = View.GONE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Android requires window features to be requested before content is set, so this is done
        // right after the dialog is created.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Open the sheet fully expanded once it is shown
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            // Finds the sheet container by the material design_bottom_sheet id; setting it to
            // expanded opens the sheet at full height instead of its peek height.
            val bottomSheet = d.findViewById<View>(com.instabug.all.R.id.design_bottom_sheet) as FrameLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProduct()
        setupRecyclerView()
        observeViewModel()
        setupListeners()
        // With no connection the reasons cannot load, so the sheet shows a toast and closes at
        // once.
        if (ConnectivityReceiver.isConnected(mContext))
            viewModel.getEditQuantityReasons()
        else {
            Toast.makeText(requireActivity(), R.string.label_no_connection, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    /**
     * Keeps a single selection: every Reason is cleared, the clicked one is flagged and its id
     * stored, then the list redraws and the button is re-evaluated. Each element is cast to
     * Reason, which holds because handelEditReasons only adds Reason items.
     */
    override fun onItemClick(position: Int, view: View) {
        reasons.forEach {
            (it as Reason).isSelected = false
        }
        (reasons[position] as Reason).isSelected = true
        selectedReasonId = (reasons[position] as Reason).id
        singleRadioRecyclerAdapter.notifyDataSetChanged()
        updateConfirmButton()
    }

}
