package com.mellavel.myapplication2.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.mellavel.stubs.vehicle.Vehicle;

import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

/**
 * The phone under Robolectric, for the launcher and the tests: the app's screens as a stack, the vehicle
 * stand-in at hand, and the launcher's actions (README): tap, longpress, type, slide, back, wait, swipe, key, sms,
 * restart, deny, open, vehicle, bluetooth, network, shake, scanner, location. Run it under {@link AppRunner}.
 */
public class Phone {
    /**
     * The app's screens, topmost last.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The request code each screen was started with. -1 means a plain start with no result.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    public final Application app = RuntimeEnvironment.getApplication();
    public final Vehicle vehicle = new Vehicle();
    /**
     * Counts already reported by show(), so each call reports only what is new.
     */
    private int toastsSeen, soundsSeen;
    private volatile int soundsStarted;
    private String notificationsSeen = "";
    /** The intents the app started outside itself (system settings, the dialer, Bluetooth on...). */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Each permission request is answered once, however many times settle() sees it.
     */
    private final Set<Object> permissionsAnswered = new HashSet<>();
    /**
     * Weak keys, so closed web views and surfaces are not kept alive.
     */
    private final Map<WebView, String> pagesLoaded = new WeakHashMap<>();
    private final Set<SurfaceHolder.Callback> surfacesMade = Collections.newSetFromMap(new WeakHashMap<>());
    private final Map<String, android.app.Service> services = new HashMap<>();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The connected mobile info, kept so "network on" can put it back.
     */
    private final NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

    /** Grants the manifest's permissions and the right to install apps, turns Bluetooth on, gives the phone an IMEI and an accelerometer. */
    public Phone() throws Exception {
        // Every permission the manifest asks for is granted. "deny" takes one back.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // This drains MyApp's pending service starts. Otherwise settle() would build a second copy
        // of the already bound BLE service.
        while (shadowOf(app).getNextStartedService() != null) { } // MyApp's bind of the BLE service: bound already
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123"); // the IMEI
        // Every source reports 200 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0)); // the speaker plays any sound (the scanner's beep)
        ShadowMediaPlayer.setCreateListener((player, shadow) -> soundsStarted++); // show() tells of each sound
    }

    /** Starts the launcher activity. */
    public Phone start() throws Exception {
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        return this;
    }

    /** Carries out one action line (see README) and what it leads to. */
    public Phone act(String line) throws Exception {
        // The first word is the action and the rest is its argument. A line with no space gets "".
        act(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ')).trim() : "");
        settle();
        return this;
    }

    void act(String word, String arg) throws Exception {
        // p[0] is the first word of the argument and p[1] the rest. p[1] is missing when the
        // argument has one word.
        String[] p = arg.split("\\s+", 2);
        switch (word) {
            case "tap": tap(arg, false); break;
            case "longpress": tap(arg, true); break;
            case "type": ((EditText) findById(p[0])).setText(p.length > 1 ? p[1] : ""); break;
            case "slide": { // slide <id name> <value>: a seek bar dragged there and let go, or a number picker turned there
                View v = findById(p[0]);
                if (v instanceof NumberPicker) {
                    // Calling the private setter with notify=true fires the value-change listener,
                    // as a user's turn does.
                    java.lang.reflect.Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                    turn.setAccessible(true);
                    turn.invoke(v, Integer.parseInt(p[1]), true);
                    break;
                }
                // SeekBar has no getter for its listener, so it is read by reflection. A bar with
                // no listener throws a NullPointerException below.
                Field f = SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
                f.setAccessible(true);
                SeekBar.OnSeekBarChangeListener l = (SeekBar.OnSeekBarChangeListener) f.get(v);
                l.onStartTrackingTouch((SeekBar) v);
                ((SeekBar) v).setProgress(Integer.parseInt(p[1]));
                l.onStopTrackingTouch((SeekBar) v);
                break;
            }
            case "back": back(); break;
            case "wait": pass(Long.parseLong(arg)); break;
            case "show": break;
            case "key": { // key <name>: a hardware key pressed on the screen, e.g. key BACK, key VOLUME_UP
                // The name is upper-cased and prefixed, so "back" becomes KEYCODE_BACK.
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase()));
                Activity a = top();
                a.dispatchKeyEvent(down);
                a.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
                break;
            }
            case "swipe": { // to the next page of the pager on screen (or of the one named); a list named: pulled down
                View v = arg.isEmpty() ? find(ViewPager.class) : findById(arg);
                if (v instanceof AbsListView) {
                    // The finger goes down at y=10, moves to 60 and then 400, and lifts at 400: a
                    // 390 px downward drag.
                    for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
                        v.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
                    }
                    break;
                }
                ViewPager pager = (ViewPager) v;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            }
            case "deny": // deny <permission>: the user refuses it (android.permission. may be left out)
                // A name with no dot gets the android.permission. prefix, so "CAMERA" becomes
                // android.permission.CAMERA.
                shadowOf(app).denyPermissions(arg.contains(".") ? arg : "android.permission." + arg);
                break;
            case "sms": { // sms <field id> <phone>: types the SMS code the server made for the phone
                Object code = AppRunner.server.smsCode(p[1]);
                // No code means nothing asked the server to send one for that number.
                if (code == null) throw new IllegalStateException("the server made no SMS code for " + p[1]);
                ((EditText) findById(p[0])).setText(code.toString());
                break;
            }
            case "restart": // closes every screen and starts the launcher activity again (MyApp and its data stay)
                while (!stack.isEmpty()) remove(stack.size() - 1);
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                break;
            case "open": // open <activity class>: starts a screen (simple names: the app's activity package)
                (top() != null ? top() : app).startActivity(new Intent().setClassName(app, arg.contains(".") ? arg
                        : "com.mellavel.myapplication2.buletooth.activity." + arg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "vehicle": { // vehicle in | out | log | add <address> [name] | set <field> <value> | send <hex bytes>
                // q holds the words after the sub-command.
                String[] q = p.length > 1 ? p[1].split("\\s+", 2) : new String[0];
                // "in" and "out" must be the whole argument. The other sub-commands go by the
                // first word.
                if (arg.equals("in")) vehicle.putInRange();
                else if (arg.equals("out")) vehicle.leaveRange();
                else if (p[0].equals("add")) { // another vehicle (or, by another name, another device) comes in range
                    Vehicle other = new Vehicle(q[0]);
                    if (q.length > 1) other.name = q[1];
                    other.putInRange();
                } else if (p[0].equals("set")) { // a value the vehicle holds: a number (0x.. too), true/false, or volts a,b,c
                    Field f = Vehicle.class.getField(q[0]);
                    if (f.getType() == List.class) {
                        ((List<Double>) f.get(vehicle)).clear();
                        for (String v : q[1].split(",")) ((List<Double>) f.get(vehicle)).add(Double.parseDouble(v));
                    } else {
                        // Only boolean, long and int fields are handled. decode accepts 0x values
                        // and negatives. Any other type fails in set().
                        f.set(vehicle, f.getType() == boolean.class ? (Object) Boolean.parseBoolean(q[1])
                                : f.getType() == long.class ? (Object) Long.decode(q[1]) : (Object) Integer.decode(q[1]));
                    }
                } else if (p[0].equals("send")) { // a frame notified as it stands, e.g. C5 01 00
                    String[] hex = p[1].split("\\s+");
                    byte[] frame = new byte[hex.length];
                    // Each token is hex. The cast wraps values 80 to FF into negative bytes, so
                    // the bit patterns are kept.
                    for (int i = 0; i < hex.length; i++) frame[i] = (byte) Integer.parseInt(hex[i], 16);
                    vehicle.send(frame);
                } else System.out.println("  vehicle received: " + vehicle.commandLog());
                break;
            }
            case "bluetooth": { // bluetooth on | off: the adapter's state and the system's broadcast
                boolean on = arg.equals("on");
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
                // The adapter's state is set before the broadcast, so receivers that query the
                // adapter see the new state.
                app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
                        on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
                break;
            }
            case "network": { // network on | off: the mobile network and the system's broadcast
                // "off" is a disconnected mobile network. Anything other than "on" counts as off.
                NetworkInfo info = arg.equals("on") ? mobile : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
                // Both the per-type info and the active info change, so either way of asking sees
                // the same state.
                shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
                shadowOf(connectivity).setActiveNetworkInfo(info);
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            }
            case "shake": { // the phone shaken: its accelerometer reports
                SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{25f, 5f, 9.8f}).setTimestamp(1).build());
                break;
            }
            case "scanner": System.setProperty("scanner.image", arg); break; // the image the code scanner sees
            case "location": { // location <latitude> <longitude>: a fix from GPS and from the network
                // The latitude and longitude are split on spaces or a comma, so "30.5 114.25" and
                // "30.5,114.25" both work.
                String[] ll = arg.split("[\\s,]+");
                LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                // The same location goes to both providers, whichever one the app listens to.
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location l = new Location(provider);
                    l.setLatitude(Double.parseDouble(ll[0]));
                    l.setLongitude(Double.parseDouble(ll[1]));
                    // Current times, so the location counts as fresh.
                    l.setTime(System.currentTimeMillis());
                    l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(lm).setProviderEnabled(provider, true);
                    shadowOf(lm).simulateLocation(l);
                }
                break;
            }
            default: System.out.println("[launcher] unknown action: " + word);
        }
    }

    /** Lets ms pass: the main looper's clock advances and background threads get the same real time. */
    private void pass(long ms) throws Exception {
        // Time passes in steps of at most 100 ms. For example, 250 gives 100, 100 and 50. Each
        // step sleeps for real, so background threads and the server move along with the looper's
        // clock.
        for (long step; ms > 0; ms -= step) {
            Thread.sleep(step = Math.min(100, ms));
            ShadowLooper.shadowMainLooper().idleFor(step, TimeUnit.MILLISECONDS);
            frame();
            settle();
        }
    }

    /** Draws the windows, as the screen does each frame: what moves on frames (a drawer sliding open) moves on. */
    private void frame() {
        for (View root : top() == null ? new ArrayList<View>() : roots()) {
            // Windows not yet laid out are skipped, since a bitmap cannot be 0 pixels wide or
            // high.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Closes every screen (the app's data and process stay). */
    public void close() {
        while (!stack.isEmpty()) remove(stack.size() - 1);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        ComponentName c = intent.getComponent();
        // An implicit intent or one for another package is recorded in outside and not run.
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            System.out.println("[launcher] started outside the app: " + intent);
            outside.add(intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0, clear = clearTask;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP clears only when the named screen is already on the stack.
            for (ActivityController<? extends Activity> ac : stack) clear |= ac.get().getClass() == cls;
        }
        // CLEAR_TOP removes down to and including the first screen of the class. CLEAR_TASK keeps
        // removing until the stack is empty.
        while (clear && top() != null) { // clear top: the screens above the named one, and it; clear task: all
            boolean same = top().getClass() == cls;
            remove(stack.size() - 1);
            if (same && !clearTask) break;
        }
        // The old top is paused and stopped before the new screen is set up, as Android orders it.
        if (top() != null) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent);
        stack.add(ac);
        // Keyed by the activity instance, so two screens of one class keep separate codes.
        requestCodes.put(ac.get(), requestCode);
        ac.setup();
    }

    private void remove(int i) {
        ActivityController<? extends Activity> ac = stack.remove(i);
        // Only the top screen is resumed, so only it needs a pause. The ones below were stopped
        // when they were covered.
        if (i == stack.size()) ac.pause();
        ac.stop().destroy();
    }

    /** Runs what is due on the main looper and carries out the activity finishes and starts asked for. */
    void settle() throws Exception {
        // The loop repeats until a pass changes nothing, since each step (a finish, a start, a
        // permission answer) can cause more.
        for (boolean changed = true; changed; ) {
            changed = false;
            ShadowLooper.shadowMainLooper().idle();
            for (View root : top() == null ? new ArrayList<View>() : roots()) { // a web view's page loads: its client hears it finish
                for (View v : views(root, new ArrayList<View>())) {
                    String url = v instanceof WebView ? ((WebView) v).getUrl() : null;
                    // put returns the previous address, so the client hears of a page only when
                    // the address changes.
                    if (url != null && !url.equals(pagesLoaded.put((WebView) v, url)) && shadowOf((WebView) v).getWebViewClient() != null) {
                        shadowOf((WebView) v).getWebViewClient().onPageStarted((WebView) v, url, null);
                        shadowOf((WebView) v).getWebViewClient().onPageFinished((WebView) v, url);
                        changed = true;
                    }
                    if (v instanceof SurfaceView) { // a surface view on screen: the display makes its surface (the code scanner's preview)
                        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
                        // A callback is told of its surface once, and the copy of the list lets a
                        // callback add or remove others.
                        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) if (surfacesMade.add(c)) { c.surfaceCreated(holder); changed = true; }
                    }
                }
            }
            ShadowActivity.PermissionsRequest asked = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
            if (asked != null && permissionsAnswered.add(asked)) { // the system's dialog: the user answers as the grants stand
                int[] results = new int[asked.requestedPermissions.length];
                // The answers follow the current grants, so a "deny" given earlier yields
                // PERMISSION_DENIED.
                for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                changed = true;
            }
            // The stack is walked from the top down, so removing at i does not shift the screens
            // still to be checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (!a.isFinishing()) continue;
                boolean wasTop = i == stack.size() - 1;
                remove(i);
                Integer code = requestCodes.remove(a);
                // After remove(i), index i-1 is the screen below, which started this one for a
                // result. A finish with no screen below delivers nothing.
                if (code != null && code >= 0 && i > 0) {
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(code, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                // The screen below comes back only when the finished one was on top.
                if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, r);
            // The plain list of started activities is cleared too, since the starts were all taken
            // through the for-result queue.
            shadowOf(app).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult r : started) launch(r.intent, r.requestCode);
            changed |= !started.isEmpty();
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; changed = true) { // Android starts it and hands it the intent
                String name = s.getComponent().getClassName();
                // A service is built and created once per class. Later starts only get
                // onStartCommand.
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), s).create().get());
                }
                services.get(name).onStartCommand(s, 0, services.size());
            }
        }
    }

    /** Back goes to the topmost window: a dialog or popup, else the screen. */
    private void back() {
        List<View> roots = roots();
        View root = roots.get(roots.size() - 1);
        // When the top screen's own window is topmost, back goes to the activity. Otherwise the
        // key goes to the dialog or popup.
        if (root == top().getWindow().getDecorView()) {
            top().onBackPressed();
        } else {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /** The shown windows of the top activity: its own, then its dialogs and popups (topmost last). */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = v.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            boolean other = c instanceof Activity && c != top(); // a dialog or popup of another screen
            // The main windows of covered screens are left out even when their context does not
            // resolve to them.
            for (ActivityController<? extends Activity> ac : stack) other |= ac.get() != top() && ac.get().getWindow().peekDecorView() == v;
            if (!other && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) roots.add(v);
        }
        // The top screen's own window goes first, so its dialogs and popups follow with the
        // topmost last.
        if (top() != null && roots.remove(top().getWindow().getDecorView())) roots.add(0, top().getWindow().getDecorView());
        return roots;
    }

    private View findById(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        // The topmost window is searched first. An unknown id name gives 0, skips the loop and
        // throws.
        for (int i = roots.size() - 1; id != 0 && i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // A view that is hidden or has a hidden ancestor is passed over.
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no view with id " + name + " on screen");
    }

    private View find(Class<?> cls) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (View v : views(roots.get(i), new ArrayList<View>())) if (cls.isInstance(v)) return v;
        }
        throw new IllegalArgumentException("no " + cls.getSimpleName() + " on screen");
    }

    /**
     * Taps (or presses long) a view by id name, else by text: a clickable exact match, a link in a text, a clickable
     * partial match, any match, a list row scrolled out of view.
     */
    private void tap(String what, boolean longPress) {
        // An id name wins over a text, so a text that happens to equal an id name cannot be tapped
        // by text.
        if (app.getResources().getIdentifier(what, "id", app.getPackageName()) != 0) {
            click(findById(what), true, longPress);
            return;
        }
        List<View> roots = roots();
        // Pass 0 is an exact, clickable match. Pass 1 is a link inside a text. Pass 2 is a
        // clickable partial match. Pass 3 is any partial match, clicked even with no handler.
        for (int pass = 0; pass < 4; pass++) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                for (View v : views(roots.get(i), new ArrayList<View>())) {
                    CharSequence t = v instanceof TextView ? ((TextView) v).getText() : "";
                    if (pass == 1 && t instanceof Spanned) {
                        Spanned s = (Spanned) t;
                        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                            String link = s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
                            // Either may contain the other, so a tap text longer than the link
                            // still matches.
                            if (link.contains(what) || what.contains(link)) {
                                span.onClick(v);
                                return;
                            }
                        }
                    } else if (pass != 1 && (pass == 0 ? t.toString().trim().equals(what) : t.toString().contains(what)) && click(v, pass == 3, longPress)) {
                        return;
                    }
                }
            }
        }
        // The rows are built fresh from the adapter, not taken from the screen, so rows scrolled
        // out of view are found too.
        for (int i = roots.size() - 1; i >= 0; i--) { // a list's row below the shown ones: scrolled to, then tapped
            for (View v : views(roots.get(i), new ArrayList<View>())) {
                AdapterView<?> list = v instanceof AdapterView ? (AdapterView<?>) v : null;
                for (int pos = 0; list != null && list.getAdapter() != null && pos < list.getCount(); pos++) {
                    for (View row : views(list.getAdapter().getView(pos, null, list), new ArrayList<View>())) {
                        if (row instanceof TextView && ((TextView) row).getText().toString().trim().equals(what)) {
                            list.setSelection(pos);
                            // A freshly built row is not attached to the list, so it may have no
                            // handler. Then the list's item click is used.
                            if (!click(row, false, longPress)) list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                            return;
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException("nothing on screen shows " + what);
    }

    /** Clicks (or presses long) the view or the nearest ancestor that takes clicks (in a list: an item click). */
    private boolean click(View v, boolean anyway, boolean longPress) {
        if (longPress) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                // Once a long-clickable view is found the tap counts as done, whatever the handler
                // returned.
                if (c.isLongClickable()) return c.performLongClick() || true;
            }
            return anyway && (v.performLongClick() || true);
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            // A list row with no listener of its own is clicked through the list, so its
            // OnItemClickListener fires.
            if (c.getParent() instanceof AdapterView && !c.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                return list.performItemClick(c, pos, list.getItemIdAtPosition(pos)) || true;
            }
            // The view itself needs a listener. An ancestor is also clicked when it is merely
            // clickable.
            if (c.hasOnClickListeners() || c.isClickable() && c != v) return c.performClick() || true;
        }
        return anyway && (v.performClick() || true);
    }

    private static List<View> views(View v, List<View> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** A text with its view's id name; an id alone for a view that takes clicks; a pager's page; a web page's address. */
    private String describe(View v) {
        // Only app resource ids (package byte 0x7f) get a name. Framework ids and generated ids
        // show none.
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? "[" + app.getResources().getResourceEntryName(v.getId()) + "] " : "";
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        if (!text.isEmpty()) return id + "\"" + text + "\"";
        if (v instanceof EditText) return id + "\"\"" + (((EditText) v).getHint() != null ? " hint=\"" + ((EditText) v).getHint() + "\"" : "");
        if (v instanceof WebView) return id + "web page " + ((WebView) v).getUrl();
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            return id + "page " + (((ViewPager) v).getCurrentItem() + 1) + "/" + ((ViewPager) v).getAdapter().getCount();
        }
        // null means the view is left out of the listing.
        return (v.hasOnClickListeners() || v instanceof AdapterView) && !id.isEmpty() ? id.trim() : null;
    }

    /** The current activity, the texts of its windows (dialogs and popups included) and the new toasts. */
    public String show() throws Exception {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("  activity: " + (top == null ? "(none: the app is closed)" : top.getClass().getSimpleName())).append('\n');
        for (View root : roots()) {
            String kind = top != null && root == top.getWindow().getDecorView() ? "screen"
                    : root.getClass().getName().contains("PopupDecorView") ? "popup" : "window";
            // A dialog's class name replaces the generic kind.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getWindow().getDecorView() == root) kind = "dialog " + d.getClass().getSimpleName();
            out.append("  ").append(kind).append(":\n");
            for (View v : views(root, new ArrayList<View>())) {
                String d = describe(v);
                if (d != null) out.append("    ").append(d).append('\n');
            }
        }
        StringBuilder bar = new StringBuilder(); // the status bar's notifications, when they change
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (n.extras.getCharSequence(Notification.EXTRA_TITLE) != null) bar.append("  notification: \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(' ')
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
        }
        // Notifications are printed only when the set differs from the last one shown.
        if (!bar.toString().equals(notificationsSeen)) out.append(notificationsSeen = bar.toString());
        if (soundsStarted > soundsSeen) out.append("  sound: " + (soundsStarted - soundsSeen) + " played\n");
        soundsSeen = soundsStarted;
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // The toast text is read from the shadow's private field.
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        // toastsSeen moves past each toast, so a toast is reported once.
        for (; toastsSeen < toasts.size(); toastsSeen++) out.append("  toast: \"").append(text.get(Shadow.extract(toasts.get(toastsSeen)))).append("\"\n");
        return out.toString();
    }
}
