/*
 * Tracks D-pad focus on the keyboard grid: each newly selected key's position is stored on the
 * activity and passed to KeyboardAdapter, which repaints that key highlighted.
 */
package app.ui.search.listener;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.newhome.NewSearchActivity;

public class KeyboardItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public NewSearchActivity act;

    public KeyboardItemSelectedListener(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NewSearchActivity.setPosition(act, position);
        NewSearchActivity.getKeyboardAdapter(act).setSelectedIndex(position);
    }

    /**
     * The last stored position and highlight stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
