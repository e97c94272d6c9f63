/*
 * Starts OverchargeActivity from ListNewActivity with an explicit intent and no extras; the list
 * activity is not finished and stays underneath.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.content.Intent;
import android.view.View;

class OpenOverchargeListener
        implements android.view.View.OnClickListener
{
    OpenOverchargeListener(ListNewActivity listNewActivity)
    {
        activity = listNewActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, OverchargeActivity.class);
        activity.startActivity(intent);
    }

    final ListNewActivity activity;
}
