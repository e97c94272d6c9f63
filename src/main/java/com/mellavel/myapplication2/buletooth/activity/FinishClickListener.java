/*
 * Closes InstructionsActivity when the view it is attached to is clicked, by calling finish on
 * that activity.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.view.View;

class FinishClickListener
        implements android.view.View.OnClickListener
{
    FinishClickListener(InstructionsActivity instructionsActivity)
    {
        activity = instructionsActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    final InstructionsActivity activity;
}
