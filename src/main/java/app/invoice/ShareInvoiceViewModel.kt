/*
 * Backs an invoice-sharing screen by either downloading an invoice as a PDF or asking the server
 * to share it over WhatsApp, and by choosing which of those two buttons to show from a JSON
 * feature flag. Both network calls run on the io scheduler, deliver on the main scheduler and are
 * registered through addDisposable. Results reach the screen only through the public LiveData
 * fields, and errors go to CommonUtils.handleApiError. The visibility streams emit nothing until
 * refreshButtonVisibility is called.
 */
package app.invoice

import android.app.Application
import android.os.Environment
import androidx.lifecycle.LiveData
import app.base2.BaseViewModel
import com.google.gson.Gson
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.launchDarklyModels.ShareInvoiceDarklyModel
import com.pelnero.datacore.data.remote.apiResponse.MessageResponse
import com.pelnero.operation.R
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.featureflags2.FeatureFlagClient
import app.repository.DordeRoClient
import s70.e0_2
import java.io.File

class ShareInvoiceViewModel(
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val launchDarkly: FeatureFlagClient
) : BaseViewModel() {

    private val shareWhatsappVisibility: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    private val openInvoiceButtonVisibility: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    private val successEvent: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }
    private val invoicePathEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    /**
     * Read-only views over the private events, so only this class can post values to them.
     */
    val openInvoiceButtonVisible: LiveData<Boolean> = openInvoiceButtonVisibility
    val shareWhatsappVisible: LiveData<Boolean> = shareWhatsappVisibility
    val shareSuccessEvent: LiveData<Unit> = successEvent
    val invoicePath: LiveData<String> = invoicePathEvent

    fun openInvoiceClicked(invoiceId: Int) {
        dismissEvent.clearValue()
        addDisposable {
            // Downloads the invoice of kind "order" and hands the body to saveInvoicePdf on the
            // main thread.
            dataManger.downloadInvoice(
                "order", invoiceId
            ).subscribeOn(scheduler.io())
             .observeOn(scheduler.main())
             .doFinally {
                 finishEvent.clearValue()
             }.subscribe({
                 saveInvoicePdf(it, invoiceId)
             }, {
                 CommonUtils.handleApiError(it, this)
             })
        }
    }

    fun shareInvoiceOnWhatsapp(invoiceId: Int) {
        dismissEvent.clearValue()
        addDisposable {
            dataManger.shareInvoiceWhatsapp(
                invoiceId
            ).subscribeOn(scheduler.io())
             .observeOn(scheduler.main())
             .doFinally {
                 finishEvent.clearValue()
             }.subscribe({
                 handleShareResponse(it)
             }, {
                 CommonUtils.handleApiError(it, this)
             })
        }
    }

    /**
     * Builds the PDF path in the app-specific documents directory from the id, so invoice 42
     * always maps to a file name ending in "_42.pdf".
     */
    private fun saveInvoicePdf(invoice: e0_2, invoiceId: Int) {
        val file = File(
            application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString(),
            "Northwind Invoice_$invoiceId.pdf"
        )
        if (CommonUtils.writeBodyToFile(invoice, file)) {
            file.deleteOnExit()
            // The path is posted only after a successful write, so observers receive it only once
            // the file has been written.
            invoicePathEvent.value = file.absolutePath
        } else {
            messageResIdEvent.value = R.string.error_cutomer_invoice_file
        }
    }

    /**
     * Emits successEvent on success; otherwise it shows the server's message as a toast, or a
     * generic string resource when that message is null.
     */
    private fun handleShareResponse(response: MessageResponse) {
        if (response.isSuccess) {
            successEvent.clearValue()
        } else {
            if (response.message != null) {
                toastEvent.value = response.message
            } else {
                messageResIdEvent.value = R.string.something_went_wrong
            }
        }
    }

    /**
     * Reads the flag synchronously on the calling thread and posts both button visibilities
     * together.
     */
    fun refreshButtonVisibility() {
        val model = loadShareConfig()
        openInvoiceButtonVisibility.value = model.showOpenInvoiceButton
        shareWhatsappVisibility.value = model.showShareInvoiceOnWhatsapp
    }

    private fun loadShareConfig(): ShareInvoiceDarklyModel {
        // The default model is serialized and passed as the fallback, so a missing flag parses
        // back to a default-constructed model's values.
        val defaultModelJson = Gson().toJson(ShareInvoiceDarklyModel())
        val flag =
            launchDarkly.getStringFlag("show-invoice-share-section", defaultModelJson)
        return Gson().fromJson(flag, ShareInvoiceDarklyModel::class.java)
    }
}
