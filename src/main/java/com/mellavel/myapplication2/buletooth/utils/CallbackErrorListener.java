/*
 * Passes any Volley error from the sign-in request started by UserStore.login straight to the
 * caller's LoginCallback.onError.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CallbackErrorListener implements Response.ErrorListener {
	final LoginCallback callback;

	CallbackErrorListener( LoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		callback.onError(volleyError);
	}
}
