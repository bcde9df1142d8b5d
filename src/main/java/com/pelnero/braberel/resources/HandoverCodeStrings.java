/*
 * Gives the handover code sheet's string resource ids names by purpose, all taken from
 * com.pelnero.operation.R.
 */
package com.pelnero.braberel.resources;

import com.pelnero.operation.R;

/** Texts of the handover code sheet. */
public final class HandoverCodeStrings {
    /**
     * The constructor is private, so the class only holds constants and is never instantiated.
     */
    private HandoverCodeStrings() {
    }

    public static final int resendCountdown = R.string.you_can_resend_in;
    public static final int resendReturnCode = R.string.resend_handover_code;
    public static final int pickupTitle = R.string.pickup_handover_title;
    public static final int returnTitle = R.string.return_handover_title;
    public static final int codeErrorMessage = R.string.handover_code_error;
    public static final int invalidCodeMessage = R.string.handover_code_expired;
    public static final int codeSent = R.string.handover_code_sent;
}
