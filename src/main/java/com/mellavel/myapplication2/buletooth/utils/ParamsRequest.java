package com.mellavel.myapplication2.buletooth.utils;

import java.util.HashMap;
import java.util.Map;

class ParamsRequest extends com.android.volley.toolbox.z {
    final NetworkRequestHelper outer;
    final HashMap params;
    ParamsRequest(NetworkRequestHelper networkrequesthelper, int i, String s, com.android.volley.x editons, com.android.volley.w errorListener, HashMap hashmap) {
        super(i, s, editons, errorListener);
        outer = networkrequesthelper;
        params = hashmap;
    }

    @Override
    protected Map n() {
        return params;
    }


}
