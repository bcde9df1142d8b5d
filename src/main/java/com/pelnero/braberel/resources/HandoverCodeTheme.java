package com.pelnero.braberel.resources;

import com.pelnero.operation.R;

/** The handover code sheet's dialog style. */
public final class HandoverCodeTheme {
    private HandoverCodeTheme() {
    }

    public static final int style = R.style.FloatingDialogStyle;
}
