/*
 * Handles the HTTP reply to a delete-all request: the body is parsed as JSON and its result string
 * picks the outcome, with "1" clearing the activity's messages and refreshing its adapter, "0"
 * toasting the server's message, and any other value doing nothing.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteAllPushCallback
        extends AsyncHttpResponseHandler
{
    DeleteAllPushCallback(ListNewActivity listNewActivity) {
        activity = listNewActivity;
    }

    @Override
    public void onSuccess(String s)
    {
        super.onSuccess(s);
        System.out.println("url_delAllPush:" + s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("result");
            // A body without a result key, or one that is not JSON, throws into the catch below,
            // which only prints the stack trace, so the user sees nothing.
            if(s1.equals("0"))
                Toast.makeText(activity.getApplicationContext(),
                        jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
            else
            if(s1.equals("1"))
            {
                Toast.makeText(activity.getApplicationContext(),
                        "delete All Success", Toast.LENGTH_LONG).show();
                activity.messages.clear();
                activity.messageAdapter.notifyDataSetChanged();
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        // On failure the list is left as is and a fixed string is shown as a short toast.
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(),
                "\u64CD\u4F5C\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    final ListNewActivity activity;
}
