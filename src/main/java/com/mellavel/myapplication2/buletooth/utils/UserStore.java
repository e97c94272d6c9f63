/*
 * Stores the signed-in user's DeviceProfile in the private SharedPreferences file "user" and
 * starts the sign-in request. saveUser writes each profile field under a fixed key, and getUser2
 * reads them back into a new DeviceProfile. login posts mobile and password to the Login endpoint
 * with SignInResponseListener, which calls saveUser on success. Key names differ from the profile
 * setters (for example user_id is kept as "id" and read into priority), so any field added on one
 * side needs the same key on the other.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mellavel.myapplication2.buletooth.entity.DeviceProfile;

import java.util.HashMap;

public class UserStore {

	private static final String TAG = UserStore.class.getSimpleName();


	/**
	 * Retrieve the user information storage in SharedPreferences
	 */
	public static DeviceProfile getUser2(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);

		// Always returns a new profile, never null; with nothing saved, priority is 0 and strings
		// are empty, except style, color and specs, which default to their own key names.
		DeviceProfile info = new DeviceProfile();
		info.setPriority(sharedPreferences.getInt("id", 0));
		info.setBrand(sharedPreferences.getString("mobile", ""));
		info.setSerial( sharedPreferences.getString("sign_key", ""));
		info.setModel(sharedPreferences.getString("password", ""));

		// isshake is read into language and isbat into theme, matching the getters saveUser writes
		// them from.
		info.setLanguage(sharedPreferences.getString("isshake", ""));
		info.setTheme(sharedPreferences.getString("isbat", ""));
		info.setLanguage(sharedPreferences.getString("isshake", ""));

		info.setFirmware(sharedPreferences.getString("framenum", ""));
		info.setHardware(sharedPreferences.getString("buydate", ""));
		info.setLocation(sharedPreferences.getString("buyarea", ""));
		info.setOwner(sharedPreferences.getString("buyaddress", ""));
		info.setRegion(sharedPreferences.getString("dealer", ""));
		info.setCity(sharedPreferences.getString("telno", ""));
		info.setCountry(sharedPreferences.getString("blemac", ""));

		info.setMac(sharedPreferences.getString("style", "style"));
		info.setImei(sharedPreferences.getString("color", "color"));
		info.setIpAddress(sharedPreferences.getString("specs","specs"));
		info.setZipCode(sharedPreferences.getString("imei","") );
		info.setTimezone(sharedPreferences.getString("gps_password",""));

		// Logging only; the value was already read into country above.
		Log.i(TAG, "getUser() - saved mac: " + sharedPreferences.getString("blemac", ""));
		return info;
	}

	/**
	 * Save user information to SharedPreferences
	 */
	public static void saveUser(Context context, DeviceProfile info)
	{
		// Every key is rewritten in one commit; for strings, a null info or a null getter keeps
		// the value already stored.
		SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// id has no such fallback: a null info stores 0, which LocationUploader treats as not
		// logged in.
		editor.putInt("id", info != null ? info.getPriority() : 0);
		editor.putString("mobile", (info != null && info.getBrand() != null) ? info.getBrand() : sharedPreferences.getString("mobile", ""));
		editor.putString("password", (info != null && info.getModel() != null) ? info.getModel() : sharedPreferences.getString("password", ""));
		editor.putString("sign_key", (info != null && info.getSerial() != null) ?  info.getSerial() : sharedPreferences.getString("sign_key", ""));
		editor.putString("isshake", (info != null && info.getLanguage() != null) ? info.getLanguage() : sharedPreferences.getString("isshake", ""));
		editor.putString("title", (info != null && info.getLocale() != null) ? info.getLocale() : sharedPreferences.getString("title", ""));
		editor.putString("isbat", (info != null && info.getTheme() != null) ? info.getTheme() : sharedPreferences.getString("isbat", ""));

		editor.putString("framenum", (info != null && info.getFirmware() != null) ? info.getFirmware() : sharedPreferences.getString("framenum", ""));
		editor.putString("buydate", (info != null && info.getHardware() != null) ? info.getHardware() : sharedPreferences.getString("buydate", ""));
		editor.putString("buyarea", (info != null && info.getLocation() != null) ? info.getLocation() : sharedPreferences.getString("buyarea", ""));
		editor.putString("buyaddress", (info != null && info.getOwner() != null) ? info.getOwner() : sharedPreferences.getString("buyaddress", ""));
		editor.putString("dealer", (info != null && info.getRegion() != null) ? info.getRegion() : sharedPreferences.getString("dealer", ""));
		editor.putString("telno", (info != null && info.getCity() != null) ? info.getCity() : sharedPreferences.getString("telno", ""));
		editor.putString("blemac", (info != null && info.getCountry() != null) ? info.getCountry() : sharedPreferences.getString("blemac", ""));
		editor.putString("style",(info != null && info.getMac() != null) ? info.getMac() : sharedPreferences.getString("style", ""));
		editor.putString("color", (info != null && info.getImei() != null) ? info.getImei() : sharedPreferences.getString("color", ""));
		editor.putString("specs", ( info != null && info.getIpAddress() != null) ? info.getIpAddress() : sharedPreferences.getString("specs","") );
		editor.putString("imei", ( info != null && info.getZipCode() != null) ? info.getZipCode() : sharedPreferences.getString("imei","") );
		editor.putString("gps_password",( info != null && info.getTimezone() != null) ? info.getTimezone() : sharedPreferences.getString("gps_password","") );
		// commit writes synchronously, so getUser2 called right after sees the new values.
		editor.commit();
	}


	/**
	 * Posts product_key, mobile and password through requestWithDialog with a new token; the reply
	 * goes to SignInResponseListener and errors go to CallbackErrorListener, and both report to
	 * callback.
	 */
	public static void login(NetworkRequestHelper requester, String mobile, String password, LoginCallback callback) {

		HashMap param = new HashMap();
		param.put("product_key", "YOUR_PRODUCT_KEY");
		param.put("mobile", mobile);
		param.put("member_pass", password);
		// The URL base comes from the system property app.api, with a built-in default, as in
		// LocationUploader.relogin.
		String url = System.getProperty("app.api", "http://api.example") + "/index.php?g=Api&m=User&a=Login&";
		requester.requestWithDialog(new Object(), url,new SignInResponseListener(password, requester, callback), new CallbackErrorListener(callback), param);

	}

}
