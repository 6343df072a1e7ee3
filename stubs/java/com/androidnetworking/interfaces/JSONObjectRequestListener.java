// Stand-in for the Fast Android Networking library (com.androidnetworking): callback for a
// request answered with a JSON object; both methods are called on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
