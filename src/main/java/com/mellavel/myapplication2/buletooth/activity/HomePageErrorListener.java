package com.mellavel.myapplication2.buletooth.activity;

import android.util.Log;

import com.android.volley.ac;
import com.android.volley.w;

class HomePageErrorListener implements w {
    final HomePageActivity activity;

    HomePageErrorListener(HomePageActivity a) {
        activity = a;
    }

    @Override
    public void a(ac arg) {
        Log.e("HomePageActivity", "");
    }
}
