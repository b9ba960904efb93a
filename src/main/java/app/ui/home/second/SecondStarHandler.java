package app.ui.home.second;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvemex.android.newhome.NewSecondStarActivity;

public class SecondStarHandler extends Handler {
    public NewSecondStarActivity a;

    public SecondStarHandler(NewSecondStarActivity a) {
        super(Looper.getMainLooper());
        this.a = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == a.msgLoadList) {
            a.loadData((Integer) msg.obj, msg.arg1);
        } else if (msg.what == a.msgLeftSelect) {
            a.selectClass(msg.arg1);
        }
    }
}
