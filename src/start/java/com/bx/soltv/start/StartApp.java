/*
 * Drives the whole app under Robolectric's JUnit runner as one scripted session. The instance
 * keeps its own stack of activity controllers and a map of service controllers, because it takes
 * the system's part of moving activities and services through their lifecycles. After every step
 * settle runs the looper, follows starts and finishes, and moves window focus; show then prints
 * the visible texts and draws the composed windows. The TvResources shadow named in @Config keeps
 * views out of touch mode from the start.
 */
package com.bx.soltv.start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bx.soltv.test.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command: starts the backend stand-in, launches the app's launcher activity under
 * Robolectric and performs the steps of -Dsteps ("click:ID;key:DPAD_DOWN;type:TEXT;wait:MS;back"),
 * printing the texts of the screen after each step and saving it as target/screens/NN.png. It plays
 * a TV's part: no touch mode, keys through the window's input, the activity and service lifecycles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = StartApp.TvResources.class)
public class StartApp {

    /**
     * The front of the deque is the current activity; push and peek both use the front, so peek
     * gives the newest controller.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * One controller per service class name, so a second start of the same class reuses the
     * service and only delivers another start command.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Counts start commands across all services, so each gets a new increasing id starting at 1.
     */
    private int startId;

    @BeforeClass
    public static void backend() {
        // Up before the application starts, as the server would be for a device.
        Wait.backend();
        // A service the app binds is created and bound, and its connection told.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void run() throws Exception {
        // Runs before the first activity is built, so that activity's lifecycle already sees the
        // providers and disk space.
        device();
        // A TV has no touch screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The package must declare a launcher activity; without one this intent is null and open
        // cannot read its component.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        settle();
        // Screen 0 records the state after launch, before any step.
        show(0, "start");
        // An unset property gives one empty step, which is skipped; an empty entry still uses its
        // number, e.g. "key:DPAD_DOWN;;back" writes screens 01 and 03.
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            if (!steps[i].isEmpty()) {
                perform(steps[i]);
                show(i + 1, steps[i]);
            }
        }
    }

    /** What a device gives an app and Robolectric does not: an Android id, the manifest's providers, disk space. */
    private static void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e0a7c9b3f2468");
        // GET_PROVIDERS fills the providers array from the manifest; creating each with its
        // ProviderInfo registers it under its authority, so the app's content resolver queries
        // reach it.
        int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        for (File dir : new File[] {app.getFilesDir(), app.getCacheDir(), Environment.getExternalStorageDirectory()}) {
            // Each directory reports 1 << 20 = 1048576 blocks, all free and available, so the disk
            // looks empty.
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
        }
    }

    /** Starts the activity on top; the one it covers is paused, and stopped unless the new one lets it show. */
    private void open(Intent intent) throws Exception {
        // Pausing before building the new activity keeps the system's order: the old one pauses,
        // then setup takes the new one through create, start, resume and visible.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.peek().pause();
        // The intent must name a component; callers only pass intents that do.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        // Read from the new activity's theme; the false defaults apply when the theme sets neither
        // attribute.
        TypedArray a = top().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        if (below != null && !a.getBoolean(0, false) && !a.getBoolean(1, false)) {
            // Hiding the decor view drops the stopped window from windows(), so it is not drawn,
            // searched or focused; settle later reads this visibility to know a restart is due.
            below.stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        // TypedArray objects are pooled and must be recycled after use.
        a.recycle();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void perform(String step) throws Exception {
        // The argument is everything after the first colon, so "type:a:b" types "a:b"; a step
        // without a colon gets "".
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("click:")) {
            // Ids are looked up by resource name in the top activity's package, e.g.
            // "click:btn_ok" looks for R.id.btn_ok; an unknown name gives 0.
            int id = top().getResources().getIdentifier(arg, "id", top().getPackageName());
            View view = find(id);
            if (view == null) {
                System.out.println("no view " + arg + " on this screen");
            } else {
                // Calls the view's click handling directly, with no key or touch events.
                view.performClick();
            }
        } else if (step.startsWith("key:")) {
            // The argument is a KeyEvent constant name without its prefix, e.g. "DPAD_DOWN"
            // becomes KEYCODE_DPAD_DOWN.
            key(KeyEvent.keyCodeFromString("KEYCODE_" + arg));
        } else if (step.startsWith("type:")) {
            View focused = window().findFocus();
            // Types into the focused field, or else the first EditText found depth-first in the
            // key window.
            EditText field = focused instanceof EditText ? (EditText) focused : field(window());
            if (field == null) {
                System.out.println("no text field on this screen");
            } else {
                // append adds to the existing text instead of replacing it, and the field's text
                // watchers see the change.
                field.append(arg);
            }
        } else if (step.startsWith("wait:")) {
            // Wall time and looper time advance together in 50 ms slices, so background threads
            // get real time while main-thread timers see the same time pass; wait:120 runs three
            // slices, 150 ms in all.
            for (long t = 0; t < Long.parseLong(arg); t += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Services started during the wait are created at every slice, not only at the
                // end.
                services();
            }
        } else if (step.equals("back")) {
            key(KeyEvent.KEYCODE_BACK);
        }
        // Every step, even an unrecognised one that does nothing, ends by settling, so the screen
        // shown next reflects its effects.
        settle();
    }

    /** A remote's key press: down and up through the input of the window that has the focus. */
    private void key(int code) {
        // Dispatching through the ViewRootImpl takes a real key's path: the window's input stages,
        // the activity's or dialog's key callbacks, then the focused views.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            window().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, code));
            // Idling after each half lets work posted by the down, such as focus moves, run before
            // the up arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lets the looper and its clock run, draws the frames, follows the activities and services the
     * app starts and finishes, and gives the window focus to the window on top.
     */
    private void settle() throws Exception {
        // Twenty rounds of 25 ms give about half a second of looper and wall time; each round
        // handles at most one start or finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // Moving the looper clock first and then sleeping lets work on other threads, such as
            // network calls, finish and post back for the next round.
            Thread.sleep(25);
            // The drawn frame is thrown away here; only the effects of drawing matter.
            frame();
            services();
            // getNextStartedActivity consumes the recorded start, so each started intent is opened
            // once.
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null) {
                // An intent with no component, such as an implicit action, is only reported, not
                // opened.
                System.out.println("opens a screen outside the app: " + next);
            } else if (top().isFinishing() && stack.size() > 1) {
                // Taking the finished activity through pause, stop and destroy mirrors what the
                // system does after finish().
                stack.pop().pause().stop().destroy();
                // An invisible decor view means open stopped this activity, so it restarts before
                // resuming; one left visible below a translucent screen was only paused.
                if (top().getWindow().getDecorView().getVisibility() != View.VISIBLE) {
                    stack.peek().restart();
                }
                // visible() runs makeVisible, which sets the decor view back to VISIBLE after open
                // hid it.
                stack.peek().resume().visible();
            }
            // Only the key window should report window focus; every window whose state differs is
            // told through its ViewRootImpl, so focus callbacks and focus highlights follow.
            View focus = window();
            for (View w : windows()) {
                if (w.hasWindowFocus() != (w == focus)) {
                    w.getViewRootImpl().windowFocusChanged(w == focus);
                }
            }
        }
    }

    /** Creates and starts the services the app starts, and destroys those it stops. */
    private void services() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService pops intents in start order, so every startService call since the
        // last check gives one start command.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            // The first start creates the service; later starts of the same class reuse it.
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
            }
            // withIntent hands this intent to onStartCommand; flags 0 marks a normal start, not a
            // redelivery.
            services.get(name).withIntent(i).startCommand(0, ++startId);
        }
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            // A stop for a service not in the map, such as a second stop, finds nothing and is
            // ignored.
            ServiceController<? extends Service> stopped = services.remove(i.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
            }
        }
    }

    /** The windows shown, bottom to top: the activity on top and its popups and dialogs. */
    private static List<View> windows() {
        // getWindowViews lists root views in the order they were added, so the activity's decor
        // comes before popups and dialogs opened over it; isShown drops hidden ones, such as a
        // stopped activity's window.
        List<View> shown = new ArrayList<>();
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (w.isShown()) {
                shown.add(w);
            }
        }
        return shown;
    }

    /** The window on top that takes keys. */
    private static View window() {
        List<View> shown = windows();
        // The search stops above index 0, so the bottom window is the fallback; a top window with
        // FLAG_NOT_FOCUSABLE is passed over and keys go to the one beneath.
        for (int i = shown.size() - 1; i > 0; i--) {
            if ((((WindowManager.LayoutParams) shown.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return shown.get(i);
            }
        }
        return shown.get(0);
    }

    private View find(int id) {
        List<View> shown = windows();
        // Searched from the top window down, so a dialog's view wins over a view with the same id
        // in the activity below.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        return null;
    }

    private void show(int n, String step) throws Exception {
        Bitmap frame = frame();
        StringBuilder texts = new StringBuilder();
        for (View w : windows()) {
            // " |" separates windows, e.g. an activity with two texts under a dialog prints "[0]
            // start -> MainActivity: [A] [B] | [C]".
            collect(w, texts.append(texts.length() > 0 ? " |" : ""));
        }
        System.out.println("[" + n + "] " + step + " -> " + top().getClass().getSimpleName() + ":" + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are numbered by step relative to the working directory, e.g. step 3 writes
        // target/screens/03.png and replaces any earlier one.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", n)))) {
            // Quality 100 has no effect for PNG, which is lossless.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws the windows shown, each placed by its gravity as the window manager places it, as a frame on the screen. */
    private static Bitmap frame() {
        List<View> shown = windows();
        // The bitmap takes the size of the bottom window, the full screen; a window not yet laid
        // out still gives 1 × 1, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(shown.get(0).getWidth(), 1), Math.max(shown.get(0).getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View w : shown) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            Rect at = new Rect();
            // Places each window in the screen by its gravity and offsets, e.g. a 400 × 200 dialog
            // with CENTER gravity on 960 × 540 lands at (280, 170).
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            // save and restore undo each translation, so every window is placed from the screen
            // origin.
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** A TV's framework setting: a view is out of touch mode before its window is attached too. */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject
        Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // Only the defaultInTouchMode flag is forced to false; every other boolean comes from
            // the real Resources through the @Direct call, which bypasses this shadow and so
            // avoids recursion.
            return id != com.android.internal.R.bool.config_defaultInTouchMode && reflector(Real.class, real).getBoolean(id);
        }

        /**
         * Reflector view of Resources that lets the shadow call the unshadowed getBoolean.
         */
        @ForType(Resources.class)
        interface Real {
            @Direct
            boolean getBoolean(int id);
        }
    }

    /**
     * Depth-first, children in index order, returning the first EditText or null when there is
     * none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition also ends the search at a view that is not a group, since it has no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE or has no part on screen is skipped with all its children, so
        // clipped or scrolled-away texts are left out.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so labels and typed text both appear; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
