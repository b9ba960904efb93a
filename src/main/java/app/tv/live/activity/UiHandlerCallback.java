package app.tv.live.activity;

import android.os.Handler;
import android.os.Looper;

import com.bx.live.activity.MainActivity;

/** The live screen's main-thread handler for UI work. */
public class UiHandlerCallback extends Handler {
    public UiHandlerCallback(MainActivity activity) {
        super(Looper.getMainLooper());
    }
}
