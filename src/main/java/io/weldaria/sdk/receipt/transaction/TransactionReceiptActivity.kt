/*
 * Turns a transaction receipt into a bitmap. onCreate inflates the layout but never calls
 * setContentView, so the view tree exists only off-screen. It scales the text by displayMode,
 * fills the first receipt slot and the merchant block from pendingReceipt, draws the root at
 * renderWidth, hands the bitmap to bitmapCallback and finishes. fillReceipt sets the header, card,
 * status and message fields, then calls fillAmounts and fillPaymentDetails, so those two write
 * last. The static companion state is shared across instances, and the callback is reset to a
 * no-op after delivery.
 */
package io.weldaria.sdk.receipt.transaction

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding2.ActivityTransactionReceiptBinding
import app.ui.binding2.ReceiptTransactionBinding
import io.weldaria.sdk.data.models.TransactionReceipt
import util.applyTextScaleRecursive
import util.setTextOrHide
import util.toArabicDigits

internal class TransactionReceiptActivity : AppCompatActivity() {
    /**
     * Static state read on each creation: the receipt to draw, the bitmap consumer (a no-op by
     * default), the mode for applyTextScaleRecursive and the exact output width in pixels.
     */
    companion object {
        private var pendingReceipt: TransactionReceipt? = null
        private var bitmapCallback: ((android.graphics.Bitmap?) -> Unit) = {}
        private var displayMode: Int = 1
        private var renderWidth: Int = 384
    }

     // Lays the view out at the paper width and draws it into a bitmap
     private fun renderToBitmap(view: View): android.graphics.Bitmap {
        // Width is exact and height is unconstrained, so nothing is clipped vertically: content
        // that lays out 900 px tall at width 384 gives a 384 × 900 bitmap.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(renderWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = android.graphics.Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            android.graphics.Bitmap.Config.ARGB_8888
        )

        val canvas = android.graphics.Canvas(bitmap)
        val paint = android.graphics.Paint()

        canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)

        view.draw(canvas)
        return bitmap
    }



    /**
     * Builds the three contactless lines by joining fields with three spaces, so values A, B, C
     * and D become "A   B   C   D". Only the third line goes through setTextOrHide, so only it can
     * be hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun fillPaymentDetails(receipt: TransactionReceipt, binding: ReceiptTransactionBinding) {
        // Generate contactless section texts
        val textContent1 =
            receipt.entry_mode + "   " + receipt.action_code + "   " + receipt.application_identifier + "   " + receipt.terminal_verification_result
        val textContent2 =
            receipt.transaction_state_information + "   " + receipt.cardholader_verfication_result + "   " + receipt.cryptogram_information_data + "   " + receipt.application_cryptogram + "   " + receipt.kernel_id
        // A null account reference or suffix becomes empty, so if both are null the text is still
        // the three-space separator, not an empty string.
        val textContent3 =
            (receipt.payment_account_reference ?: "") + "   " + (receipt.pan_suffix ?: "")

        // Set text directly on the contactless section
        binding.receiptTransactionMessage.contactless.data1.text = textContent1
        binding.receiptTransactionMessage.contactless.data2.text = textContent2
        binding.receiptTransactionMessage.contactless.data3.setTextOrHide(textContent3)
    }

    /**
     * The Arabic amount goes through toArabicDigits and the English amount is shown as given; both
     * currency labels come from the receipt's bilingual currency field.
     */
    private fun fillAmounts(receipt: TransactionReceipt, binding: ReceiptTransactionBinding) {
        binding.transactionDetails.purchaseAmountLabelAr.text = receipt.amount_authorized.label.arabic
        binding.transactionDetails.purchaseAmountValueAr.text = receipt.amount_authorized.value.toArabicDigits()
        binding.transactionDetails.purchaseAmountCurrencyAr.text = receipt.currency.arabic
        binding.transactionDetails.purchaseAmountLabelEn.text = receipt.amount_authorized.label.english
        binding.transactionDetails.purchaseAmountValueEn.text = receipt.amount_authorized.value
        binding.transactionDetails.purchaseAmountCurrencyEn.text = receipt.currency.english
    }

    /**
     * Fills one receipt block from the receipt. The merchant message lines use setTextOrHide, so
     * empty lines can be hidden, while the other views always get their text set.
     */
    private fun fillReceipt(receipt: TransactionReceipt, binding: ReceiptTransactionBinding) {
        binding.transactionHeader.startDate.text = receipt.start_date
        binding.transactionHeader.startTime.text = receipt.start_time
        binding.transactionHeader.cardSchemeSponsor.text = receipt.card_scheme_sponsor
        binding.transactionHeader.merchantId.text = receipt.merchant.id
        binding.transactionHeader.terminalId.text = receipt.tid
        binding.transactionHeader.merchantCategoryCode.text = receipt.merchant.category_code
        binding.transactionHeader.systemTraceAuditNumber.text = receipt.system_trace_audit_number
        binding.transactionHeader.posSoftwareVersion.text = receipt.pos_software_version_number
        binding.transactionHeader.retrievalReferenceNumber.text = receipt.retrieval_reference_number

        binding.transactionDetails.cardSchemeAr.text = receipt.card_scheme.name.arabic
        binding.transactionDetails.cardSchemeEn.text = receipt.card_scheme.name.english
        binding.transactionDetails.paymentTypeAr.text = receipt.transaction_type.name.arabic
        binding.transactionDetails.paymentTypeEn.text = receipt.transaction_type.name.english
        binding.transactionDetails.pan.text = receipt.pan
        binding.transactionDetails.cardExpireDate.text = receipt.card_expiration
        binding.transactionDetails.statusMessageAr.text = receipt.status_message.arabic
        binding.transactionDetails.statusMessageEn.text = receipt.status_message.english
        binding.transactionDetails.verificationMethodAr.text = receipt.verification_method.arabic
        binding.transactionDetails.verificationMethodEn.text = receipt.verification_method.english
        // The approval code, its label and its value may each be null; any missing part leaves its
        // views showing empty text instead of hiding them.
        val approveCode = receipt.approval_code
        binding.transactionDetails.approveCodeLabelAr.text = approveCode?.label?.arabic ?: ""
        binding.transactionDetails.approveCodeLabelEn.text = approveCode?.label?.english ?: ""
        binding.transactionDetails.approveCodeValueAr.text = approveCode?.value?.toArabicDigits() ?:""
        binding.transactionDetails.approveCodeValueEn.text = approveCode?.value ?: ""

        binding.transactionDetails.endDate.text = receipt.end_date
        binding.transactionDetails.endTime.text = receipt.end_time

        binding.receiptTransactionMessage.thanksForUsingMadaAr.text = receipt.thanks_message.arabic
        binding.receiptTransactionMessage.thanksForUsingMadaEn.text = receipt.thanks_message.english
        binding.receiptTransactionMessage.pleaseRetainReceiptAr.text = receipt.save_receipt_message.arabic
        binding.receiptTransactionMessage.pleaseRetainReceiptEn.text = receipt.save_receipt_message.english
        binding.receiptTransactionMessage.firstMerchantMessageAr.setTextOrHide(receipt.receipt_line_one.arabic)
        binding.receiptTransactionMessage.firstMerchantMessageEn.setTextOrHide(receipt.receipt_line_one.english)
        binding.receiptTransactionMessage.secondMerchantMessageAr.setTextOrHide(receipt.receipt_line_two.arabic)
        binding.receiptTransactionMessage.secondMerchantMessageEn.setTextOrHide(receipt.receipt_line_two.english)

        // The second star separator is hidden only when both Arabic merchant lines are empty. The
        // English lines are not checked, so English-only messages also leave it hidden.
        if (receipt.receipt_line_one.arabic.isEmpty() && receipt.receipt_line_two.arabic.isEmpty()) {
            binding.receiptTransactionMessage.textviewStarsTwo.visibility = View.GONE
        }
        fillAmounts(receipt,binding)
        fillPaymentDetails(receipt,binding)
    }


    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is set before super.onCreate; only API 26 gets NOSENSOR, every other level
        // gets LOCKED.
        requestedOrientation = if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
        super.onCreate(savedInstanceState)
        // The inflated tree is never attached to the window. Its size comes only from the manual
        // measure and layout in renderToBitmap.
        val binding = ActivityTransactionReceiptBinding.inflate(layoutInflater)
        val root = binding.root
        root.applyTextScaleRecursive(displayMode)

            // Only receiptContent1 is filled. With a null receipt the empty layout is still
            // rendered and delivered.
            pendingReceipt?.let { receipt ->
                fillReceipt(receipt,binding.receiptsContent.receiptContent1)

                binding.merchantInfo.merchantNameAr.text = receipt.merchant.name.arabic
                binding.merchantInfo.merchantNameEn.text = receipt.merchant.name.english
                binding.merchantInfo.merchantAddressAr.text = receipt.merchant.address.arabic
                binding.merchantInfo.merchantAddressEn.text = receipt.merchant.address.english
            }


            val finalBitmap = renderToBitmap(binding.root)
            bitmapCallback(finalBitmap)
            // Resetting to a no-op means the consumer receives exactly one bitmap, and the later
            // onDestroy call does nothing.
            bitmapCallback = {}
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After a normal onCreate the callback is already a no-op, so null reaches a caller only
        // if onCreate ended before delivering a bitmap.
        bitmapCallback(null)
    }
}
