/*
 * When the result grid gains focus, points the page indicator at the selected title, or at the
 * first when none is selected; losing focus changes nothing.
 */
package app.ui.search.listener;

import android.view.View;

import com.calvemex.android.newhome.NewSearchActivity;

public class ResultFocusChangeListener implements View.OnFocusChangeListener {
    public NewSearchActivity act;

    public ResultFocusChangeListener(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // getSelectedItemPosition gives -1 when nothing is selected, and max turns that into
            // 0.
            int position = Math.max(NewSearchActivity.getSpeechGrid(act).getSelectedItemPosition(), 0);
            NewSearchActivity.setPageOffset(act, position);
            NewSearchActivity.updatePageIndicator(act, position, NewSearchActivity.getResultCount(act));
        }
    }
}
