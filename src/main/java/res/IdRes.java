package res;

/** View ids read by hand-written view bindings: the loading overlay's (progress_layout). */
public final class IdRes {
    private IdRes() {
    }

    public static final int progressBar = R.id.progressBar;
    public static final int progressText = R.id.progressText;
}
