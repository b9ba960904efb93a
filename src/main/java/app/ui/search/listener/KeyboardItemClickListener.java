/*
 * Appends the clicked key's text to the search input, taking the string at the clicked position of
 * the activity's keyword list, so that list must keep the grid's order.
 */
package app.ui.search.listener;

import android.view.View;
import android.widget.AdapterView;

import com.calvemex.android.newhome.NewSearchActivity;

/**
 * A key of the on-screen keyboard types its letter into the input.
 */
public class KeyboardItemClickListener implements AdapterView.OnItemClickListener {
    public NewSearchActivity act;

    public KeyboardItemClickListener(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // append adds at the end of the current text, so keys build the word left to right; the
        // cast expects the list to hold Strings.
        NewSearchActivity.getInputEdit(act).append((String) NewSearchActivity.getKeywordList(act).get(position));
    }
}
