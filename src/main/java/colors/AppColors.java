package colors;

import com.pelnero.operation.R;

/** Colour resources of the pull-to-refresh spinner. */
public final class AppColors {
    public static final int primaryColor = R.color.colorPrimary;
    public static final int secondaryColor = R.color.colorPrimaryDark;

    private AppColors() {}
}
