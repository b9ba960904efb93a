package app.ftv.second;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.activity.FtvSecondActivity;

/** Moving through the left list loads the item the selection rests on. */
public class LeftItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public FtvSecondActivity activity;

    public LeftItemSelectedListener(FtvSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FtvSecondActivity.setCurrentView(activity, view);
        FtvSecondActivity.setPosition(activity, position);
        Handler handler = FtvSecondActivity.getHandler(activity);
        handler.removeMessages(activity.msgDelayedLoad);
        handler.sendMessageDelayed(handler.obtainMessage(activity.msgDelayedLoad, position, 0), 300);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
