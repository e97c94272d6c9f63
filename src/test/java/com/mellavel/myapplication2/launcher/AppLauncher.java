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

import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

/**
 * Plays the phone under Robolectric (not a test: its name is outside surefire's default patterns).
 * Creates MyApp and the launcher activity from the manifest, with the server stand-in on loopback and
 * the vehicle stand-in at hand, then runs the actions of the file named by -Dactions (see README).
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dactions=example/actions.txt
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: images decode as on a phone (the code scanner reads one)
public class AppLauncher {
    /**
     * This flag is volatile because the shutdown hook reads it on another thread.
     */
    private static volatile boolean done;

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        String file = System.getProperty("actions", "");
        // With no -Dactions the actions are read from standard input, one per line.
        BufferedReader in = new BufferedReader(file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file));
        // The hook runs at any JVM exit. With done unset, the exit came from the app and not from
        // the end of the actions.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!done) System.out.println("[launcher] the app ended the process (System.exit)");
        }));
        System.out.println("> start " + phone.app.getClass().getSimpleName());
        System.out.print(phone.start().show());
        for (String line; (line = in.readLine()) != null; ) {
            // Blank lines and lines starting with # are skipped.
            if ((line = line.trim()).isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // A failing action is printed and the run goes on with the next line.
            try {
                phone.act(line);
            } catch (Throwable t) {
                System.out.println("[launcher] the action failed:");
                t.printStackTrace(System.out);
            }
            // The screen is printed after every action, failed ones included.
            System.out.print(phone.show());
        }
        done = true;
        System.out.println("[launcher] end of actions");
    }
}
