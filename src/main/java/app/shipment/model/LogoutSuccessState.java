/*
 * Immutable value holding whether logout succeeded. Its equality, hash and text all come from that
 * one boolean.
 */
package app.shipment.model;

public final class LogoutSuccessState {
    private final boolean logoutSuccess;

    public LogoutSuccessState(boolean logoutSuccess) {
        this.logoutSuccess = logoutSuccess;
    }

    public final boolean getLogoutSuccess() {
        return this.logoutSuccess;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LogoutSuccessState)) {
            return false;
        } else {
            LogoutSuccessState that = (LogoutSuccessState) other;
            return this.logoutSuccess == that.logoutSuccess;
        }
    }

    @Override
    public int hashCode() {
        // The hash is 1 when logout succeeded and 0 otherwise, so equal states always have equal
        // hashes.
        boolean logoutSuccess = this.logoutSuccess;
        int result = logoutSuccess ? 1 : 0;
        if (logoutSuccess) {
            result = 1;
        }

        return result;
    }

    @Override
    public String toString() {
        // The text reads, for example, LogoutSuccess(logoutSuccess=true).
        return "LogoutSuccess(logoutSuccess=" + this.logoutSuccess + ")";
    }
}
