/*
 * Switches the search screen between result, empty and loading layouts by message code, shows a
 * toast on code 6 and starts a search on code 1000.
 */
package app.ui.search.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bx.soltv.R;
import com.calvemex.android.newhome.NewSearchActivity;

/**
 * Screen states of the search: 1 results, 2 loading, 3 nothing found, 6 failed (after 3),
 * 1000 start the search.
 */
public class SearchHandler extends Handler {
    public NewSearchActivity act;

    public SearchHandler(NewSearchActivity act) {
        // Bound to the main looper, so every message is handled on the UI thread, where views may
        // be touched, whatever thread sent it.
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                show(View.VISIBLE, View.GONE, View.GONE);
                break;
            case 2:
                show(View.GONE, View.GONE, View.VISIBLE);
                break;
            case 3:
                show(View.GONE, View.VISIBLE, View.GONE);
                break;
            case 6:
                Toast.makeText(act, R.string.search_failed, Toast.LENGTH_SHORT).show();
                break;
            case 1000:
                // Searches the activity's current keyword at its current page index; codes not
                // listed fall to default and do nothing.
                NewSearchActivity.search(act, NewSearchActivity.getKeyword(act), NewSearchActivity.getPageIndex(act), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Callers pass all three visibilities at once, and each case above makes exactly one layout
     * VISIBLE.
     */
    public void show(int result, int empty, int loading) {
        NewSearchActivity.getResultLayout(act).setVisibility(result);
        NewSearchActivity.getEmptyLayout(act).setVisibility(empty);
        NewSearchActivity.getLoadingLayout(act).setVisibility(loading);
    }
}
