/*
 * Shows a local PDF whose path arrives as an intent extra. onCreate checks the extra, builds the
 * File, shows its display name and loads it into the PDF view. The back, share and open buttons
 * then reuse that same File, turning it into a content URI through FileProvider so other apps can
 * read it.
 */
package com.pelnero.operation.ui.pdfViewer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import com.fullstory.instrumentation.InstrumentInjector
import com.pelnero.operation.R
import com.pelnero.operation.databinding.PdfLayoutBinding
import fileutils.displayName
import pdfviewer.PdfViewerViewModel
import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class PdfViewerActivity : BaseActivity<PdfViewerViewModel, PdfLayoutBinding>() {
    override val createViewModel: PdfViewerViewModel
        get() = viewModel

    override fun getInflater(): (LayoutInflater) -> PdfLayoutBinding {
        return PdfLayoutBinding::inflate
    }
    private val viewModel: PdfViewerViewModel by viewModel()

    lateinit var pdfFile: File
    lateinit var pdfFilePath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupClickListeners()

        // Without the extra, pdfFile is never set. Returning right after finish keeps onCreate
        // away from the lateinit fields, which would throw if read while unset. The error is
        // posted to the view model before the screen closes.
        if (!intent.hasExtra(PDF_FILE_PATH)) {
            viewModel.errorLiveData.value = R.string.unknown_error
            finish()
            return
        }

        // The hasExtra check above is what this non-null assertion rests on.
        pdfFilePath = intent.getStringExtra(PDF_FILE_PATH)!!
        pdfFile = File(pdfFilePath)
        binding.tvFileName.text = pdfFile.displayName()

        // This must run last because the view chain reads pdfFile, which is assigned just above.
        loadPdf()
    }

    private fun loadPdf() {
        binding.pdfView.B(pdfFile)
            .j(true)
            .p(false)
            .i(true)
            .f(0)
            .g(false)
            .m(null)
            .n(null)
            .h(true)
            .o(0)
            .l {
                InstrumentInjector.log_d("TAG", "loadPdf: ")
            }
            .k()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener(::closeOnClick)
        binding.shareButton.setOnClickListener(::sharePdf)
        binding.openButton.setOnClickListener(::openWithExternalViewer)
    }
    private fun openWithExternalViewer(v: View) {
        // getUriForFile throws if the file lies outside the paths configured for this provider
        // authority.
        val uri = FileProvider.getUriForFile(this, "com.pelnero.operation.provider", pdfFile)
        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            // Gives the receiving viewer temporary read access to the content URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(uri, "application/pdf")
        }
        // If no installed app can handle a PDF, this finds nothing and the tap does nothing.
        if (viewIntent.resolveActivity(packageManager) != null) {
            startActivity(viewIntent)
        }
    }

    private fun closeOnClick(v: View) {
        finish()
    }

    private fun sharePdf(v: View) {
        val uri = FileProvider.getUriForFile(this, "com.pelnero.operation.provider", pdfFile)

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/pdf"
        }

        // Wrapping the intent in a chooser shows the app picker on every share instead of going to
        // a remembered default.
        val chooser = Intent.createChooser(shareIntent, resources.getText(R.string.send_to))
        startActivity(chooser)
    }

    companion object {
        private const val PDF_FILE_PATH = "PDF_FILE_PATH"
    }

}
