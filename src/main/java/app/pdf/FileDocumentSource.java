/*
 * PdfSource backed by a file: openDocument opens it read-only and passes the descriptor and
 * optional password to PdfiumCore.
 */
package app.pdf;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class FileDocumentSource implements PdfSource {

    private File file;

    public FileDocumentSource(File file) {
        this.file = file;
    }
    
    @Override
    public PdfDocument openDocument(Context context, PdfiumCore core, String password) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            return core.newDocument(fd, password);
        } catch (IOException | RuntimeException e) {
            try {
                fd.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }
}
