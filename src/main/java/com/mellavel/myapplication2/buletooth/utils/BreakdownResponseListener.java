/*
 * Handles the server reply to LocationUploader's breakdown report. The body is parsed as JSON, and
 * its integer status decides what follows: 0 cancels requests under the report's token, 2 asks the
 * owner to log in again with the stored profile, and any other value does nothing.
 */
package com.mellavel.myapplication2.buletooth.utils;

import com.android.volley.Response;
import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;

import org.json.JSONException;
import org.json.JSONObject;

class BreakdownResponseListener
        implements Response.Listener
{
    /**
     * These fields carry the report's values so they can be handed on to relogin.
     */
    final LocationUploader owner;
    final NetworkRequestHelper request;
    final Object token;
    final DeviceProfile user;
    final String cause;
    final double lat;
    final double lon;
    final String location;
    final String mac;

    BreakdownResponseListener(LocationUploader owner,NetworkRequestHelper requester,Object token,DeviceProfile user,String cause,
                              double lat, double lon, String location,String mac){
        this.owner = owner;
        this.request = requester;
        this.token = token;
        this.user = user;
        this.cause = cause;
        this.lat = lat;
        this.lon = lon;
        this.location = location;
        this.mac = mac;

    }

    @Override
    public void onResponse(Object o) {
        handleBreakdownResponse((String) o);
    }

    public void handleBreakdownResponse(String response)
    {
        try
        {
            JSONObject resJsonObject = new JSONObject(response);
            int statu = resJsonObject.getInt("status");
            if (statu == 0 ){ //成功
                request.cancelRequests(token);
            } else if(statu == 2){
                owner.relogin(user, cause, lat, lon, location, mac);
            }

        }
        catch (JSONException e)
        {
            // A body that is not JSON or lacks an integer status ends here with only a stack
            // trace; neither cancel nor relogin happens.
            e.printStackTrace();
        }
    }
}
