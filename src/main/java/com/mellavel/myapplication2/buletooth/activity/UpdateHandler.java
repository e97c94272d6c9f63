/*
 * Shows an update prompt whenever a message arrives, ignoring its content: it copies UP_NEWS from
 * the activity's jsonResult into lastErrorType and DOWNLOAD_URL into deviceAddress when present,
 * then shows an AlertDialog titled with updateContent, with lastErrorType as its message and
 * DismissDialogListener3 and DismissDialogListener2 on its buttons.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;

class UpdateHandler
        extends Handler
{

    UpdateHandler(BaseActivity baseActivity)
    {
        activity = baseActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(((BaseActivity) (activity)).jsonResult.has("UP_NEWS"))
            try
            {
                ((BaseActivity)activity).lastErrorType = ((BaseActivity)activity).jsonResult.getString("UP_NEWS");
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        // Keys are checked with has first, so a missing key leaves the field's earlier value,
        // which the dialog then shows.
        if(((BaseActivity) (activity)).jsonResult.has("DOWNLOAD_URL"))
            try
            {
                ((BaseActivity)activity).deviceAddress = ((BaseActivity)activity).jsonResult.getString("DOWNLOAD_URL");
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        (new android.app.AlertDialog.Builder(activity.appContext)).setTitle(((BaseActivity) (activity)).updateContent).setMessage(((BaseActivity) (activity)).lastErrorType).setPositiveButton("\u9A6C\u4E0A\u66F4\u65B0", new DismissDialogListener3(this)).setNegativeButton("\u4EE5\u540E\u518D\u8BF4", new DismissDialogListener2(this)).create().show();
    }

    final BaseActivity activity;
}
