package app.tv.live.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bx.live.activity.MainActivity;

/** Hides the "no channel" tip when msgHideTips arrives. */
public class HideHandlerCallback extends Handler {
    public MainActivity activity;

    public HideHandlerCallback(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.msgHideTips) {
            activity.noChannelView.setVisibility(View.GONE);
        }
    }
}
