/*
 * Volley error handler for a RegisterActivity request. After one second it sends message 0 to the
 * activity's handler, the code RegisterHandler uses for a network failure.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
    final RegisterActivity activity;
    
    RegisterErrorListener(RegisterActivity registeractivity) {
        activity = registeractivity;
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.handler.sendEmptyMessageDelayed(0, 1000L);
    }
}
