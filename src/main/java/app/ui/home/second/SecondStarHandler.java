/*
 * Runs the activity's delayed work on the main looper. msgLoadList calls loadData with obj as an
 * Integer and with arg1, and msgLeftSelect calls selectClass with arg1. Any other message is
 * ignored.
 */
package app.ui.home.second;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvemex.android.newhome.NewSecondStarActivity;

public class SecondStarHandler extends Handler {
    public NewSecondStarActivity activity;

    public SecondStarHandler(NewSecondStarActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.msgLoadList) {
            activity.loadData((Integer) msg.obj, msg.arg1);
        } else if (msg.what == activity.msgLeftSelect) {
            activity.selectClass(msg.arg1);
        }
    }
}
