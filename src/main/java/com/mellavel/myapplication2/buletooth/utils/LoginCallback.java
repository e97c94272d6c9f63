/*
 * Receives the outcome of UserStore.login: a Volley error, the password on success, or a server
 * message.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.android.volley.VolleyError;

public  interface LoginCallback {
        public void onError(VolleyError volleyError);

        public void onSuccess(String password);

        public void onMessage(String message);
    }
