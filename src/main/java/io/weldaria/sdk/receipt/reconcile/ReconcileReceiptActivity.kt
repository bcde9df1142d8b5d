/*
 * Turns a reconciliation receipt into a bitmap. onCreate inflates and shows the layout, scales its
 * text by displayMode and fills it from pendingReceipt, then draws the root at renderWidth, hands
 * the bitmap to bitmapCallback and finishes. Because the companion fields are static, every
 * instance reads the values current at its creation. The callback is swapped for a no-op once
 * used, so onDestroy's null reaches it only if onCreate stopped early.
 */
package io.weldaria.sdk.receipt.reconcile

import adapter.SchemeAdapter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.ActivityReconciliationReceiptBinding
import io.weldaria.sdk.data.models.ReconciliationReceipt
import kotlinx.coroutines.launch
import util.applyTextScaleRecursive

internal class ReconcileReceiptActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReconciliationReceiptBinding


    @RequiresApi(Build.VERSION_CODES.N)
    private fun fillReceipt(receipt: ReconciliationReceipt) {
        binding.startDate.setText(receipt.date)
        binding.startTime.setText(receipt.time)
        binding.merchantId.setText(receipt.merchant.id)
        binding.terminalId.setText(receipt.tid)
        binding.merchantCategoryCode.setText(receipt.merchant.category_code)
        binding.systemTraceAuditNumber.setText(receipt.system_trace_audit_number)
        binding.posSoftwareVersion.setText(receipt.pos_software_version_number)
        // The scheme adapter is built and attached inside lifecycleScope, which is tied to this
        // activity's lifecycle; the lines below do not depend on it.
        lifecycleScope.launch {
            val schemeAdapter = SchemeAdapter(receipt.schemes)

            binding.reconcileContent.schemesList.adapter = schemeAdapter


        }

        // The reconciliation receipt reuses the transaction message block, so its contactless
        // data, star separators and merchant lines are set to GONE, which also removes their
        // height from the render.
        binding.receiptTransactionMessage.contactless.contactlessLayout.visibility = View.GONE
        binding.receiptTransactionMessage.textviewStarsFirst.visibility = View.GONE
        binding.receiptTransactionMessage.textviewStarsTwo.visibility = View.GONE
        binding.receiptTransactionMessage.firstMerchantMessageEn.visibility = View.GONE
        binding.receiptTransactionMessage.firstMerchantMessageAr.visibility = View.GONE
        binding.receiptTransactionMessage.secondMerchantMessageAr.visibility = View.GONE
        binding.receiptTransactionMessage.secondMerchantMessageEn.visibility = View.GONE


    }

    internal companion object {
        /**
         * Static state shared by every instance: the receipt to draw, the bitmap consumer (a no-op
         * by default), the mode passed to applyTextScaleRecursive and the exact bitmap width in
         * pixels.
         */
        private var pendingReceipt: ReconciliationReceipt? = null
        private var bitmapCallback: ((Bitmap?) -> Unit) = {}
        private var displayMode: Int = 1
        private var renderWidth: Int = 384
    }

    // Lays the view out at the paper width and draws it into a bitmap
    private fun renderToBitmap(view: View): android.graphics.Bitmap {
        // Width is forced to renderWidth and height is unconstrained, so the bitmap grows to fit
        // the content: 384 wide by 1,200 tall at ARGB_8888 takes 384 × 1,200 × 4 = 1,843,200
        // bytes.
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

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is fixed before super.onCreate; NOSENSOR is used only on API 26 exactly,
        // LOCKED everywhere else.
        requestedOrientation = if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
        super.onCreate(savedInstanceState)
        binding = ActivityReconciliationReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyTextScaleRecursive(displayMode)
          // With no pending receipt the layout is still rendered and delivered, just unfilled.
          pendingReceipt?.let {
              fillReceipt(it)
              binding.merchantInfo.merchantNameAr.text = it.merchant.name.arabic
              binding.merchantInfo.merchantNameEn.text = it.merchant.name.english
              binding.merchantInfo.merchantAddressAr.text = it.merchant.address.arabic
              binding.merchantInfo.merchantAddressEn.text = it.merchant.address.english
          }
            val finalBitmap = renderToBitmap(binding.root)
            bitmapCallback(finalBitmap)
            // Resetting to a no-op keeps onDestroy from calling the consumer a second time, with
            // null, after a bitmap was delivered.
            bitmapCallback =  {}
            finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapCallback(null)

    }



}
