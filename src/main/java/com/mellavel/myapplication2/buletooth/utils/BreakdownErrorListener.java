/*
 * Volley error callback for the breakdown report sent by LocationUploader: on any error it calls
 * cancelRequests with the same token the request was posted under.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BreakdownErrorListener
        implements Response.ErrorListener
{
    final LocationUploader owner;
    final NetworkRequestHelper request;

    final Object token;

    BreakdownErrorListener( LocationUploader owner, NetworkRequestHelper request, Object token)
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
