/*
 * Moves the cursor to the end of the input after every change, whatever caused it. setSelection
 * does not edit the text, so it does not trigger the watcher again.
 */
package app.ui.search.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvemex.android.newhome.NewSearchActivity;

/**
 * Keeps the cursor at the end of the input after each key of the on-screen keyboard.
 */
public class InputTextWatcher implements TextWatcher {
    public NewSearchActivity act;

    public InputTextWatcher(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        NewSearchActivity.getInputEdit(act).setSelection(s.length());
    }
}
