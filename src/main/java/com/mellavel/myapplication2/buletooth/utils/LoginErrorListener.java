/*
 * Volley error callback for LocationUploader's relogin request: it only calls cancelRequests with
 * that request's token and leaves the saved profile unchanged.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener
        implements Response.ErrorListener
{
    final LocationUploader owner;
    final NetworkRequestHelper request;

    final Object token;

    LoginErrorListener(LocationUploader owner, NetworkRequestHelper request, Object token)
    {
        this.owner = owner;
        this.request = request;
        this.token = token;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        request.cancelRequests(token);
    }
}
