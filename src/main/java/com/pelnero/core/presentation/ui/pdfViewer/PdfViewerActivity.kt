package com.pelnero.core.presentation.ui.pdfViewer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import app.base2.BaseActivity
import com.pelnero.core.databinding.PdfLayoutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import strings.StringIds
import viewmodel.PdfViewModel
import java.io.File

/**
 * Activity for viewing PDF files within the app. Uses BaseActivity with PdfViewModel
 * and PdfLayoutBinding for UI and logic management. Displays a PDF file specified
 * by a file path passed via the PDF_FILE_PATH extra.
 */

class PdfViewerActivity :
    BaseActivity<PdfViewModel, PdfLayoutBinding>() {

    override fun createViewModel(): PdfViewModel {
        return viewModel
    }

    override fun getBindingInflater(): (LayoutInflater) -> PdfLayoutBinding {
        return PdfLayoutBinding::inflate
    }

    /**
     * This is a lazy delegate, so it resolves on first access even though it is declared after
     * createViewModel.
     */
    private val viewModel: PdfViewModel by viewModel()

    /**
     * Both are assigned only in onCreate, and only when PDF_FILE_PATH is present.
     */
    lateinit var pdfFilePath: String
    lateinit var pdfFile: File

    /**
     * Initializes the activity, loads Intent data, and sets up UI components.
     *
     * @param savedInstanceState Optional saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupClickListeners()

        if (intent.hasExtra(PDF_FILE_PATH)) {
            pdfFilePath = intent.getStringExtra(PDF_FILE_PATH)!!
            pdfFile = File(pdfFilePath)
            // The header shows the file name without its extension, for example "invoice.pdf"
            // shows "invoice".
            binding.pageText.text = pdfFile.nameWithoutExtension
            configurePdfView()
        } else {
            // Without a path there is nothing to display, so the error is set and the activity
            // closes.
            viewModel.errorMessage.value = StringIds.MISSING_PDF_PATH_ERROR
            finish()
        }
    }

    /**
     * Configures the PDF viewer with appropriate settings.
     */
    private fun configurePdfView() {
        // This renders vertical scrolling from page 0, with no password, no page spacing, no
        // scroll handle and double-tap zoom off.
        binding.pdfView.fromFile(pdfFile)
            .enableSwipe(true)
            .enableDoubletap(false)
            .enableAntialiasing(true)
            .defaultPage(0)
            .swipeHorizontal(false)
            .password(null)
            .scrollHandle(null)
            .enableAnnotationRendering(true)
            .spacing(0)
            .onLoad { pageCount -> onPageLoaded(pageCount) }
            .load()
    }

    /**
     * Callback for when the PDF has finished loading in the PDF viewer.
     */
    private fun onPageLoaded(pageCount: Int) {
        Log.d("TAG", "loadPdf: ")
    }

    /**
     * Sets up click listeners for PDF viewer actions.
     */
    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { onCloseClicked(it) }
        binding.secondaryFab.setOnClickListener { sharePdf(it) }
        binding.fab.setOnClickListener { openPdfExternally(it) }
    }


    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Shares the PDF file with other apps using a content URI.
     */
    private fun sharePdf(view: View) {
        // The authority must match a FileProvider declared as "<packageName>.provider" whose paths
        // include this file. Otherwise getUriForFile throws IllegalArgumentException.
        val shareUri = FileProvider.getUriForFile(this, "$packageName.provider", pdfFile)
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, shareUri)
            type = "application/pdf"
        }
        startActivity(
            Intent.createChooser(
                intent,
                resources.getText(StringIds.SHARE_PDF_TITLE)
            )
        )
    }

    /**
     * Opens the PDF file in an external app using a content URI.
     */
    private fun openPdfExternally(view: View) {
        val fileUri = FileProvider.getUriForFile(this, "$packageName.provider", pdfFile)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // This grants the receiving app temporary read access to the content URI. Without it
            // that app cannot open the file.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(fileUri, "application/pdf")
        }
        // When no installed app handles PDFs, nothing happens, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    companion object {
        const val PDF_FILE_PATH = "PDF_FILE_PATH"
    }
}
