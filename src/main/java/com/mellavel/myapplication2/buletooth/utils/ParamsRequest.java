/*
 * A StringRequest whose getParams returns the given map; Volley encodes that map into the body of
 * POST and PUT requests. The map is held by reference, so changes the caller makes before sending
 * are included.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamsRequest extends StringRequest {
    final NetworkRequestHelper outer;
    final HashMap params;
    ParamsRequest(NetworkRequestHelper networkrequesthelper, int i, String s, Response.Listener editons, Response.ErrorListener errorListener, HashMap hashmap) {
        super(i, s, editons, errorListener);
        outer = networkrequesthelper;
        params = hashmap;
    }

    @Override
    protected Map getParams() {
        return params;
    }


}
