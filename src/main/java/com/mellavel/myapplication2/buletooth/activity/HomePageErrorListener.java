/*
 * Volley error callback that writes one error-level line under the HomePageActivity tag without
 * the VolleyError's details and changes no state.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomePageErrorListener implements Response.ErrorListener {
    final HomePageActivity activity;

    HomePageErrorListener(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(VolleyError arg) {
        Log.e("HomePageActivity", "");
    }
}
