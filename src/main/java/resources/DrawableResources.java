package resources;

import com.pelnero.operation.R;

/** Drawables of the pickup list's product rows. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int progressBackground = R.drawable.bg_progress;
}
