package resources;

import com.pelnero.operation.R;

/** Backgrounds of the plugin install sheet, by the side it is placed on. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int backgroundTop = R.drawable.weldaria_background_top;
    public static final int backgroundBottom = R.drawable.weldaria_background_bottom;
    public static final int backgroundStart = R.drawable.weldaria_background_start;
    public static final int backgroundEnd = R.drawable.weldaria_background_end;
}
