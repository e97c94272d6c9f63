/*
 * Shows the activity_tese layout and nothing else; it keeps no state and handles no input.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mellavel.myapplication2.R;

public class TeseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tese);
    }
}
