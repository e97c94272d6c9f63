/*
 * Handles a failed Volley request by cancelling, through the helper, the requests registered under
 * the tag this listener was built with.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;

class BreakdownErrorListener implements com.android.volley.Response.ErrorListener {
    final BaseActivity activity;
    final NetworkRequestHelper helper;
    final Object tag;

    BreakdownErrorListener(BaseActivity activity, NetworkRequestHelper helper, Object tag) {
        this.activity = activity;
        this.helper = helper;
        this.tag = tag;
    }

    /**
     * The error itself is never inspected, and nothing is shown to the user. Cancelling by tag is
     * the only reaction.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        /*此时发送失败*/
        helper.cancelRequests(tag);
    }
}
