/*
 * Handles the reply to a state update for the row opened through NewsItemClickListener: result "0"
 * toasts the server's message, "1" sets that BookInfo's language to "1" and refreshes the adapter
 * when a row is selected, and both clear the selection afterwards.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.mellavel.myapplication2.buletooth.entity.BookInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateStateCallback
        extends AsyncHttpResponseHandler
{
    UpdateStateCallback(ListNewActivity listNewActivity) {
        activity = listNewActivity;
    }

    @Override
    public void onSuccess(String s)
    {
        super.onSuccess(s);
        System.out.println("url_updState:" + s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("result");

            if(s1.equals("0"))
            {
                Toast.makeText(activity.getApplicationContext(),
                        jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
            }
            else
            if(s1.equals("1") && activity.selectedPosition != -1)
            {
                // Mark the opened message as read.
                ((BookInfo)activity.messages.get(activity.selectedPosition)).setLanguage("1");
                activity.messageAdapter.notifyDataSetChanged();
            }
            // These resets run for every result value, but are skipped when parsing throws, which
            // leaves the previous selection in place.
            activity.selectedPosition = -1;
            activity.pushMessageId = "";
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(),
                "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    final ListNewActivity activity;
}
