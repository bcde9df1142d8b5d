package resources;

import com.pelnero.operation.R;

// Drawables of the operations home's filter button: without and with applied filters.
public final class ViewDrawables {
    public static final int PROFILE_PLACEHOLDER = R.drawable.ic_filter;
    public static final int PROFILE_IMAGE = R.drawable.ic_filter_tealish;
}
