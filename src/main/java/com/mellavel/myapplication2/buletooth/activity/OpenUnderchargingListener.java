/*
 * Starts UnderchargingActivity from ListNewActivity with an explicit intent and no extras; the
 * list activity is not finished and stays underneath.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class OpenUnderchargingListener
        implements android.view.View.OnClickListener
{
    OpenUnderchargingListener(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, UnderchargingActivity.class);
        activity.startActivity(intent);
    }

    final ListNewActivity activity;
}
