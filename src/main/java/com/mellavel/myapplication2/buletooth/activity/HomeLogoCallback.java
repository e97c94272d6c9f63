/*
 * Handles the logo reply on the home page. When "result" is "1", the firm name sets the title and
 * is saved to preferences, and the logo path is handed to a LogoDownloadTask. "0" does nothing
 * apart from closing the dialog.
 */
package com.mellavel.myapplication2.buletooth.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.mellavel.myapplication2.buletooth.utils.PreferenceHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeLogoCallback extends AsyncHttpResponseHandler {
    final HomePageActivity activity;

    HomeLogoCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("url_getLogo:" + s);
        try {
            // The dialog is closed before parsing, so it closes even when the JSON is bad.
            activity.loadingDialog.cancel();
            JSONObject json = new JSONObject(s);
            String result = json.getString("result");
            if (result.equals("0")) {
            } else if (result.equals("1")) {
                activity.firmName = json.getString("FIRM_NAME");
                // The title and the saved preference stay unchanged when the name is empty.
                if ((activity.firmName != null) && (!activity.firmName.equals(""))) {
                    activity.titleText.setText(activity.firmName + "云防盗");
                    PreferenceHelper.getInstance().putString("FIRM_NAME", activity.firmName);
                }
                // The logo is fetched even when the firm name is empty. A missing "FIRM_NAME" key
                // throws first, so the logo is then skipped.
                String logoPath = json.getString("LOGO");
                new LogoDownloadTask(activity).
                        execute(new String[]{logoPath});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(),
                "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        activity.loadingDialog.cancel();
    }
}
