// Stand-in for PDFView of the AndroidPdfViewer library (com.github.barteksc, not on Maven Central): renders
// every page of a PDF file with android.graphics.pdf.PdfRenderer into a vertical list of images.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator password(String password) { return this; }

        /** The library's scroll handle; this stand-in scrolls as a plain ScrollView. */
        public Configurator scrollHandle(Object scrollHandle) { return this; }

        public Configurator enableAnnotationRendering(boolean annotations) { return this; }

        public Configurator spacing(int dp) {
            spacingPx = Math.round(dp * getResources().getDisplayMetrics().density);
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) { onLoad = listener; return this; }

        public void load() {
            pages.removeAllViews();
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                int count = renderer.getPageCount();
                for (int i = 0; i < count; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.bottomMargin = spacingPx;
                        pages.addView(image, lp);
                    }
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
