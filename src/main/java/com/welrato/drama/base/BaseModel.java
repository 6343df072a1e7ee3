/*
 * Fields Gson reads from each server answer of this kind: the "Error" flag, false when absent, and
 * "msg", left "" when absent.
 */
package com.welrato.drama.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseModel implements Serializable {

    @SerializedName("Error")
    boolean error;

    @SerializedName("msg")
    String message = "";

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
