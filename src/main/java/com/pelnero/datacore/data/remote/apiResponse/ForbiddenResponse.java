package com.pelnero.datacore.data.remote.apiResponse;

/**
 * Holder for the detail text of a forbidden response. detail is null until it is set.
 */
public class ForbiddenResponse {
    private String detail;

    public final String getDetail() {
        return detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }
}
