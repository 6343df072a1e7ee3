// Stand-in for the Fast Android Networking library (com.androidnetworking): the error handed to
// onError. getErrorDetail() is "connectionError" when the server could not be reached or read,
// "parseError" when the answer is not a JSON object, or the HTTP status line and body.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final String errorDetail;

    public ANError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
