package resources;

import com.pelnero.operation.R;

/** Colours of the pickup list's product rows. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int notPickedUpColor = R.color.notPickedUpColor;
}
