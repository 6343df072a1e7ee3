// Stand-in for Google Play services' call status: the message a failed sign-in shows.
package com.google.android.gms.common.api;

public class Status {

    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
