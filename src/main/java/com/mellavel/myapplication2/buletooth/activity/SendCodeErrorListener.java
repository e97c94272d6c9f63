/*
 * Volley error handler for RegisterActivity's code request: it sends message 0 to the handler at
 * once, without the one-second delay RegisterErrorListener uses.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SendCodeErrorListener implements Response.ErrorListener {
    final RegisterActivity activity;
    
    SendCodeErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.handler.sendEmptyMessage(0);
    }
}
