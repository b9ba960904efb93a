package app.ftv.second;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nornenix.activity.FtvSecondActivity;

public class SecondHandler extends Handler {
    public FtvSecondActivity activity;

    public SecondHandler(FtvSecondActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.msgDelayedLoad) {
            FtvSecondActivity.selectCategoryByIndex(activity, msg.arg1);
            FtvSecondActivity.setFirstLoad(activity, false);
        }
    }
}
