package colors;

import com.pelnero.operation.R;

/** Colours of shared widgets: the pull-to-refresh spinner's scheme. */
public final class AppColors {
    private AppColors() {
    }

    public static final int primaryColor = R.color.colorPrimary;
    public static final int secondaryColor = R.color.colorAccent;
}
