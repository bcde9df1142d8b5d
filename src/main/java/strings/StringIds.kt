package strings

import com.pelnero.operation.R

/** Texts of the PDF viewer. */
object StringIds {
    val MISSING_PDF_PATH_ERROR = R.string.missing_pdf_path_error
    val SHARE_PDF_TITLE = R.string.share_pdf_title
}
