package app.ui.home.second;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.newhome.NewSecondStarActivity;

/** Moving through the left list loads the item the selection rests on, as a click does. */
public class LeftItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public NewSecondStarActivity a;

    public LeftItemSelectedListener(NewSecondStarActivity a) {
        this.a = a;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (a.mPosition != position) {
            a.mHandler.removeMessages(a.msgLeftSelect);
            a.mHandler.sendMessageDelayed(a.mHandler.obtainMessage(a.msgLeftSelect, position, 0), 500);
        }
        a.mPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
