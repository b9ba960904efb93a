package com.bx.soltv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bx.soltv.test.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command: starts the backend stand-in, launches the app's launcher activity under
 * Robolectric and performs the steps of -Dsteps ("click:ID;key:DPAD_DOWN;type:TEXT;wait:MS;back"),
 * printing the texts of the screen on top after each step and saving it as target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @BeforeClass
    public static void backend() {
        // Up before the application starts, as the server would be for a device.
        Wait.backend();
    }

    @Test
    public void run() throws Exception {
        device();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        settle();
        show(0, "start");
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
        int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        for (File dir : new File[] {app.getFilesDir(), app.getCacheDir(), Environment.getExternalStorageDirectory()}) {
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void perform(String step) throws Exception {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("click:")) {
            int id = top().getResources().getIdentifier(arg, "id", top().getPackageName());
            View view = find(id);
            if (view == null) {
                System.out.println("no view " + arg + " on this screen");
            } else {
                view.performClick();
            }
        } else if (step.startsWith("key:")) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg);
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        } else if (step.startsWith("type:")) {
            View focused = top().getCurrentFocus();
            EditText field = focused instanceof EditText ? (EditText) focused : field(top().getWindow().getDecorView());
            if (field == null) {
                System.out.println("no text field on this screen");
            } else {
                field.append(arg);
            }
        } else if (step.startsWith("wait:")) {
            for (long t = 0; t < Long.parseLong(arg); t += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } else if (step.equals("back")) {
            top().onBackPressed();
        }
        settle();
    }

    /** Lets the looper run and follows the activities the app starts and finishes. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (top().isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy();
                stack.peek().resume();
            }
        }
    }

    private View find(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null) {
            return popup.getContentView().findViewById(id);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return top().findViewById(id);
    }

    private void show(int n, String step) throws Exception {
        View root = top().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            collect(popup.getContentView(), texts.append(" | popup:"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts.append(" | dialog:"));
        }
        System.out.println("[" + n + "] " + step + " -> " + top().getClass().getSimpleName() + ":" + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", n)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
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
