// Stand-in for OneSignal's OSDeviceState (see OneSignal.java): this device's subscription id.
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
