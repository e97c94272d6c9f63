/*
 * Handles a failed Volley request on the home page by logging a fixed error line.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeErrorListener implements Response.ErrorListener {
    final HomePageActivity activity;

    HomeErrorListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The VolleyError itself is not logged.
        Log.e("HomePageActivity", "onResponse : 请求服务器失败2");
    }
}
