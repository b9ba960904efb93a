package app.ftv.second;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nornenix.activity.FtvSecondActivity;

public class SecondHandler extends Handler {
    public FtvSecondActivity a;

    public SecondHandler(FtvSecondActivity a) {
        super(Looper.getMainLooper());
        this.a = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == a.msgDelayedLoad) {
            FtvSecondActivity.selectCategoryByIndex(a, msg.arg1);
            FtvSecondActivity.setFirstLoad(a, false);
        }
    }
}
