package app.tv.live.activity;

import android.view.View;

import com.bx.live.activity.MainActivity;

import java.util.TimerTask;

/** Hides the lock button once it has been shown for 4 s. */
public class HideLockTask extends TimerTask {
    public MainActivity activity;
    public long shownAt = System.currentTimeMillis();

    public HideLockTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - shownAt >= 4000) {
            cancel();
            activity.runOnUiThread(() -> activity.lockView.setVisibility(View.GONE));
        }
    }
}
