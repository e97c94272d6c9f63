/*
 * Handles each image upload reply. Every server file name returned is appended to the activity's
 * comma-separated pictureName. If the upload fails, a toast is shown and the image strip is reset
 * two seconds later.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.os.Handler;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

class FailureImageUploadCallback extends AsyncHttpResponseHandler {
    final FailureReportingActivity activity;

    FailureImageUploadCallback(FailureReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("ur_saveImageAndroid:" + s);
        try {
            activity.loadingHelper.cancel();
            JSONObject json = new JSONObject(s);
            // "0" means the server refused the upload; its message is shown and pictureName stays
            // unchanged.
            if (json.getString("result").equals("0")) {
                Toast.makeText(activity.getApplicationContext(),
                        json.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // The first name is stored on its own and later ones follow a comma. For example,
                // "a.jpg" and then "b.jpg" give "a.jpg,b.jpg".
                if (activity.pictureName.equals("")) {
                    activity.pictureName += json.getString("returnNameString");
                    System.out.println("图片是否上传1  " + activity.pictureName);
                } else {
                    activity.pictureName += ","
                            + json.getString("returnNameString");
                    System.out.println("图片是否上传2  " + activity.pictureName);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(),
                "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        // Handler() binds to the calling thread's looper. The reset task runs there after 2000 ms
        // and drops every selected image.
        new Handler().postDelayed(new FailureImageResetTask(this), 2000);
    }
}
