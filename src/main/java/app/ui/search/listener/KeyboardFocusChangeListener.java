/*
 * When the keyboard grid gains focus it marks the position the activity holds; when focus leaves
 * it passes -1 instead.
 */
package app.ui.search.listener;

import android.view.View;

import com.calvemex.android.newhome.NewSearchActivity;

public class KeyboardFocusChangeListener implements View.OnFocusChangeListener {
    public NewSearchActivity act;

    public KeyboardFocusChangeListener(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        NewSearchActivity.getKeyboardAdapter(act).setSelectedIndex(hasFocus ? NewSearchActivity.getPosition(act) : -1);
    }
}
