package com.mellavel.myapplication2.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.content.pm.PackageManager;
import android.location.*;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.mellavel.stubs.server.AppServerStub;
import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

/**
 * Runs a class under Robolectric with the app-server stand-in on loopback (one per JVM), the host settings
 * pointed at it before any app class loads, and the manifest's services bound for real.
 */
public class AppRunner extends RobolectricTestRunner {
    /**
     * The field is static and set once: a runner is built for each test class, and later classes
     * reuse the same server and port.
     */
    public static AppServerStub server;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            if (server == null) {
                server = new AppServerStub();
                // Port 0 (no server.port given) lets the system pick a free port.
                server.start(Integer.getInteger("server.port", 0));
                // The host settings are set in the runner's constructor, before any test sandbox
                // loads an app class.
                server.setProperties();
            }
            // This runs before any sandbox starts, so it is in force for every test.
            System.setProperty("robolectric.bindRealServices", "true"); // bindService gets the manifest's service
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    /** A form POST to the server stand-in, as another phone or the back office makes it; the reply's body. */
    public static String post(String endpoint, String... kv) throws IOException {
        StringBuilder form = new StringBuilder();
        // kv holds alternating keys and values. An odd count throws here. Only the values are
        // URL-encoded.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/MVNFHM/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // HttpURLConnection throws an IOException here for an error status, so a rejected post
        // fails the test.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token. An empty body makes next()
            // throw.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * The tests and the app share the one server stand-in (its class is not the sandbox's own copy).
     * Each test method gets a sandbox of its own (a configuration of its own), so the app's statics and
     * threads start fresh, as on a phone when the app starts.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // "Class#method" names no real class. It only makes each method's configuration different
        // from the others'. The server package and AppRunner stay outside the sandbox, so
        // AppRunner.server is the same object on both sides.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.mellavel.stubs.server").doNotAcquireClass(AppRunner.class.getName())
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName()).build();
    }
}
