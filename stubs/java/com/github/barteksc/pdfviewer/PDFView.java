// Stand-in for PDFView of the AndroidPdfViewer library (com.github.barteksc, not on Maven Central): renders
// every page of a PDF file with Apache PDFBox (the platform's PdfRenderer needs pdfium, which doesn't run
// under Robolectric) into a vertical list of images.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {

    /** Called with the number of pages once the document is shown. */
    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int spacingPx;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;

        private Configurator(File file) { this.file = file; }

        /**
         * Swipe, double-tap, antialiasing, horizontal layout, password and annotation settings are
         * accepted and ignored here, unlike the library.
         */
        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        /**
         * Because the password is dropped, an encrypted file fails in loadPDF and is only logged,
         * so onLoad never runs.
         */
        public Configurator password(String password) { return this; }

        /** The library's scroll handle; this stand-in scrolls as a plain ScrollView. */
        public Configurator scrollHandle(Object scrollHandle) { return this; }

        public Configurator enableAnnotationRendering(boolean annotations) { return this; }

        public Configurator spacing(int dp) {
            spacingPx = Math.round(dp * getResources().getDisplayMetrics().density);
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) { onLoad = listener; return this; }

        /**
         * Every page is rendered up front on the calling thread, and loadComplete runs before load
         * returns; the library decodes in the background and reports later.
         */
        public void load() {
            pages.removeAllViews();
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            try (PDDocument document = Loader.loadPDF(file)) {
                PDFRenderer renderer = new PDFRenderer(document);
                int count = document.getNumberOfPages();
                for (int i = 0; i < count; i++) {
                    float scale = width / Math.max(1f, document.getPage(i).getCropBox().getWidth());
                    BufferedImage image = renderer.renderImage(i, scale);
                    int w = image.getWidth(), h = image.getHeight();
                    Bitmap bitmap = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
                    ImageView view = new ImageView(getContext());
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = spacingPx;
                    pages.addView(view, lp);
                }
                final int first = Math.min(defaultPage, Math.max(0, count - 1));
                post(() -> { if (pages.getChildCount() > first) scrollTo(0, pages.getChildAt(first).getTop()); });
                if (onLoad != null) onLoad.loadComplete(count);
            } catch (IOException | RuntimeException e) {
                Log.e("PDFView", "cannot render " + file, e);
            }
        }
    }
}
