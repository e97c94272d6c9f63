/*
 * Handles a Volley reply about a pending upload record identified by tag by parsing its JSON
 * "status" field. Status 0 removes the record through the DAO, status 2 hands the same profile,
 * member, vehicle and tag to the activity's loginAndUpload for another attempt, and any other
 * status leaves the record alone. Whatever the outcome, including unparsable JSON, the requests
 * for payload are then cancelled through the helper.
 */
package com.mellavel.myapplication2.buletooth.activity;

import com.mellavel.myapplication2.buletooth.database.BrokenHistoryUploadDao;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;
import com.mellavel.myapplication2.buletooth.utils.NetworkRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CheckStatusListener implements com.android.volley.Response.Listener {
    final BaseActivity activity;
    final BrokenHistoryUploadDao callback;
    final String tag;
    final DeviceProfile entity;
    final String memberId;
    final String vehicleId;
    final NetworkRequestHelper completion;
    final Object payload;

    CheckStatusListener(BaseActivity activity, BrokenHistoryUploadDao callback, String tag,
                        DeviceProfile entity, String memberId, String vehicleId,
                        NetworkRequestHelper completion, Object payload) {
        this.activity = activity;
        this.callback = callback;
        this.tag = tag;
        this.entity = entity;
        this.memberId = memberId;
        this.vehicleId = vehicleId;
        this.completion = completion;
        this.payload = payload;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String body; any other type throws here before
        // any handling runs.
        handleStatusResponse((String) response);
    }

    public void handleStatusResponse(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            int status = jObject.getInt("status");
            if (status == 0) {
                callback.deleteUpload(tag);
            } else if (status == 2) {
                activity.loginAndUpload(entity, memberId, vehicleId, tag, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so cancellation runs even when getInt fails on a missing or
        // non-integer status.
        completion.cancelRequests(payload);
    }
}
