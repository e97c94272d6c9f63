/*
 * Volley error listener for a failed request. It passes the stored data object to the stored
 * NetworkRequestHelper's cancelRequests method.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;

class VolleyResponseForwarder implements com.android.volley.Response.ErrorListener {
    final BaseActivity activity;
    final NetworkRequestHelper callback;
    final Object data;

    VolleyResponseForwarder(BaseActivity activity, NetworkRequestHelper callback, Object data) {
        this.activity = activity;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The VolleyError itself is not passed on or logged; only the stored data object reaches
        // the helper.
        this.callback.cancelRequests(this.data);
    }
}
