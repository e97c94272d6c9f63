package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push service's JPushInterface (cn.jpush.android.api), which is not
 * served here: it keeps what the app hands it, logs each call and reports every alias as set
 * (result 0). No push messages arrive.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init " + context);
    }

    public static void resumePush(Context context) {
        log("resumePush");
    }

    public static void onResume(Context context) {
        log("onResume " + context);
    }

    public static void onPause(Context context) {
        log("onPause " + context);
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        log("setAlias " + alias);
        if (callback != null) {
            // Answers at once with 0, so the alias always counts as set; JPush answers later from
            // its server.
            callback.gotResult(0, alias, null);
        }
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d("JPush", text);
        }
    }
}
