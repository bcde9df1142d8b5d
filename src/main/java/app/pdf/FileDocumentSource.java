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
        // Opens the file read-only. A missing file surfaces as FileNotFoundException, which is an
        // IOException.
        return core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}
