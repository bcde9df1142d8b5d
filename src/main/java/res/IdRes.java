/*
 * Holds view ids as static int constants copied from R.id under readable names, so hand-written
 * bindings can find views without naming R directly.
 */
package res;

/** View ids read by hand-written view bindings: the loading overlay's (progress_layout), linear_text's and pdf_viewer's. */
public final class IdRes {
    /**
     * The private constructor means no instance is ever made; callers read only the static fields.
     */
    private IdRes() {
    }

    public static final int progressBar = R.id.progressBar;
    public static final int progressText = R.id.progressText;
    public static final int textView = R.id.textView;
    public static final int backButton = R.id.backButton;
    public static final int fab = R.id.fab;
    public static final int pdfView = R.id.pdfView;
    public static final int appBar = R.id.appBar;
    public static final int toolbar = R.id.toolbar;
    public static final int secondaryFab = R.id.secondaryFab;
    public static final int contentLayout = R.id.contentLayout;
    public static final int pageNumber = R.id.pageNumber;
}
