/*
 * A callback that receives two views in one call.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.view.View;

public interface ViewPairListener {
    void onViewPair(View view1, View view2);
}
