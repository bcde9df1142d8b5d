package com.pelnero.datacore.data.remote.apiResponse;

/**
 * Base response carrying a message and a status flag. Pagination responses extend it.
 */
public class MessageResponse {

    private String message;
    private boolean status;

    public final String getMessage() {
        return message;
    }

    public final boolean getStatus() {
        return status;
    }

    /**
     * Returns the same flag as getStatus, so an unset status reads as false, meaning not
     * successful.
     */
    public final boolean isSuccess() {
        return status;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatus(boolean status) {
        this.status = status;
    }

}
