package com.mellavel.myapplication2.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavel.stubs.vehicle.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plays the phone under Robolectric (not a test: its name is outside surefire's default patterns).
 * Creates MyApp and the launcher activity from the manifest, with the server stand-in on loopback and
 * the vehicle stand-in at hand, then runs the actions of the file named by -Dactions (see README).
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dactions=example/actions.txt
 */
@RunWith(AppLauncher.Runner.class)
public class AppLauncher {

    /** Starts the server stand-in and points the host settings at it before any app class loads. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            try {
                com.mellavel.stubs.server.AppServerStub server = new com.mellavel.stubs.server.AppServerStub();
                server.start(Integer.getInteger("server.port", 0));
                server.setProperties();
                System.setProperty("robolectric.bindRealServices", "true"); // bindService gets the manifest's service
            } catch (Exception e) {
                throw new InitializationError(e);
            }
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private Application app;
    private Vehicle vehicle;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        vehicle = new Vehicle();
        String file = System.getProperty("actions");
        BufferedReader in = new BufferedReader(file == null || file.isEmpty() || file.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(file));
        System.out.println("> start " + app.getClass().getSimpleName());
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        show();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                act(line);
                settle();
            } catch (Throwable t) {
                System.out.println("[launcher] the action failed:");
                t.printStackTrace(System.out);
            }
            show();
        }
        System.out.println("[launcher] end of actions");
    }

    private void act(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap": tap(arg); break;
            case "type": {
                String[] p = arg.split("\\s+", 2);
                EditText edit = (EditText) findById(p[0]);
                edit.requestFocus();
                edit.setText(p.length > 1 ? p[1] : "");
                break;
            }
            case "back": back(); break;
            case "wait": pass(Long.parseLong(arg)); break;
            case "show": break;
            case "vehicle":
                if (arg.equals("in")) vehicle.putInRange();
                else if (arg.equals("out")) vehicle.leaveRange();
                else System.out.println("  vehicle received: " + vehicle.commandLog());
                break;
            case "location": {
                String[] p = arg.split("[\\s,]+");
                LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location l = new Location(provider);
                    l.setLatitude(Double.parseDouble(p[0]));
                    l.setLongitude(Double.parseDouble(p[1]));
                    l.setAccuracy(10);
                    l.setTime(System.currentTimeMillis());
                    l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(lm).setProviderEnabled(provider, true);
                    shadowOf(lm).setLastKnownLocation(provider, l);
                    shadowOf(lm).simulateLocation(l);
                }
                break;
            }
            case "scanner": System.setProperty("scanner.image", arg); break;
            case "open": {
                String name = arg.contains(".") ? arg : "com.mellavel.myapplication2.buletooth.activity." + arg;
                Activity top = top();
                (top != null ? top : app).startActivity(new Intent().setClassName(app, name)
                        .addFlags(top != null ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            }
            default: System.out.println("[launcher] unknown action: " + w[0]);
        }
    }

    /** Lets ms pass: the main looper's clock advances and background threads get real time. */
    private void pass(long ms) throws Exception {
        for (long done = 0; done < ms; done += 100) {
            long step = Math.min(100, ms - done);
            Thread.sleep(step);
            ShadowLooper.shadowMainLooper().idleFor(step, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        ComponentName c = intent.getComponent();
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            System.out.println("[launcher] started outside the app: " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0) {
            boolean found = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            for (ActivityController<? extends Activity> ac : stack) found |= ac.get().getClass() == cls;
            while (found && !stack.isEmpty()) {
                Activity a = top();
                remove(stack.size() - 1);
                if (a.getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) break;
            }
        }
        if (top() != null) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent);
        stack.add(ac);
        requestCodes.put(ac.get(), requestCode);
        ac.setup();
    }

    private void remove(int i) {
        ActivityController<? extends Activity> ac = stack.remove(i);
        if (i == stack.size()) ac.pause();
        ac.stop().destroy();
    }

    /** Runs what is due on the main looper and carries out the activity starts and finishes asked for. */
    private void settle() throws Exception {
        for (boolean changed = true; changed; ) {
            changed = false;
            ShadowLooper.shadowMainLooper().idle();
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (!a.isFinishing()) continue;
                boolean wasTop = i == stack.size() - 1;
                remove(i);
                Integer code = requestCodes.remove(a);
                if (code != null && code >= 0 && i > 0) {
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(code,
                            shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(r);
            shadowOf(app).clearNextStartedActivities();
            Collections.reverse(started);
            for (IntentForResult r : started) {
                launch(r.intent, r.requestCode);
                changed = true;
            }
        }
    }

    private void back() {
        List<View> roots = roots();
        View root = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        if (root == null || root == top().getWindow().getDecorView()) {
            top().onBackPressed();
        } else {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** The shown windows of the top activity (its own, then its dialogs and popups, topmost last). */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = v.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && (!(c instanceof Activity) || c == top())) roots.add(v);
        }
        return roots;
    }

    private View findById(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; id != 0 && i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no view with id " + name + " on screen");
    }

    private void tap(String what) {
        if (app.getResources().getIdentifier(what, "id", app.getPackageName()) != 0) {
            click(findById(what));
            return;
        }
        List<View> roots = roots();
        for (int pass = 0; pass < 3; pass++) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                for (View v : views(roots.get(i), new ArrayList<View>())) {
                    if (!(v instanceof TextView)) continue;
                    CharSequence t = ((TextView) v).getText();
                    String s = t.toString().trim();
                    if (pass == 0 && s.equals(what) || pass == 1 && s.contains(what) && !(t instanceof Spanned && clickSpan((TextView) v, what, false))) {
                        click(v);
                        return;
                    }
                    if (pass == 2 && clickSpan((TextView) v, what, true)) return;
                }
            }
        }
        throw new IllegalArgumentException("nothing on screen shows " + what);
    }

    private boolean clickSpan(TextView v, String what, boolean click) {
        if (!(v.getText() instanceof Spanned)) return false;
        Spanned s = (Spanned) v.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            String text = s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
            if (text.contains(what) || what.contains(text)) {
                if (click) span.onClick(v);
                return true;
            }
        }
        return false;
    }

    private void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView && !c.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.hasOnClickListeners() || c.isClickable()) {
                c.performClick();
                return;
            }
        }
        v.performClick();
    }

    private static List<View> views(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private String describe(View v) {
        String id = "";
        if (v.getId() > 0) {
            try { id = "[" + app.getResources().getResourceEntryName(v.getId()) + "] "; } catch (Exception ignored) { }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().replace('\n', ' ');
            if (!text.isEmpty()) return id + "\"" + text + "\"";
            if (v instanceof EditText) return id + "\"\"" + (t.getHint() != null ? " hint=\"" + t.getHint() + "\"" : "");
            return v.hasOnClickListeners() && !id.isEmpty() ? id.trim() : null;
        }
        return (v.hasOnClickListeners() || v instanceof AdapterView) && !id.isEmpty() ? id.trim() : null;
    }

    private void show() throws Exception {
        Activity top = top();
        System.out.println("  activity: " + (top == null ? "(none: the app is closed)" : top.getClass().getSimpleName()));
        List<View> roots = roots();
        for (View root : roots) {
            String kind = top != null && root == top.getWindow().getDecorView() ? "screen"
                    : root.getClass().getName().contains("PopupDecorView") ? "popup" : "dialog";
            System.out.println("  " + kind + ":");
            for (View v : views(root, new ArrayList<View>())) {
                String d = describe(v);
                if (d != null) System.out.println("    " + d);
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            Object shown = text.get(Shadow.extract(toasts.get(toastsSeen)));
            View view = toasts.get(toastsSeen).getView();
            if (shown == null && view != null) {
                StringBuilder b = new StringBuilder();
                for (View v : views(view, new ArrayList<View>())) if (describe(v) != null) b.append(describe(v)).append(' ');
                shown = b.toString().trim();
            }
            System.out.println("  toast: \"" + shown + "\"");
        }
    }
}
