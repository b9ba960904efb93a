package app.ftv.second;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.activity.FtvSecondActivity;

/** Moving through the left list loads the item the selection rests on. */
public class LeftItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public FtvSecondActivity a;

    public LeftItemSelectedListener(FtvSecondActivity a) {
        this.a = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FtvSecondActivity.setCurrentView(a, view);
        FtvSecondActivity.setPosition(a, position);
        Handler handler = FtvSecondActivity.getHandler(a);
        handler.removeMessages(a.msgDelayedLoad);
        handler.sendMessageDelayed(handler.obtainMessage(a.msgDelayedLoad, position, 0), 300);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
