/*
 * Debounces moves through the left list. Each new position cancels the pending msgLeftSelect
 * message and posts another one, with the position in arg1, 500 ms later. SecondStarHandler
 * therefore loads only the position where the selection comes to rest.
 */
package app.ui.home.second;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.newhome.NewSecondStarActivity;

/** Moving through the left list loads the item the selection rests on, as a click does. */
public class LeftItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public NewSecondStarActivity activity;

    public LeftItemSelectedListener(NewSecondStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mPosition != position) {
            activity.mHandler.removeMessages(activity.msgLeftSelect);
            activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(activity.msgLeftSelect, position, 0), 500);
        }
        // Updated even when the position is unchanged, so the next event compares against the
        // latest position.
        activity.mPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
