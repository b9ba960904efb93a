/*
 * Routes the search request's outcome: a body goes to the activity's parser, and a failure shows
 * state 5.
 */
package app.ui.search.listener;

import com.calvemex.android.newhome.NewSearchActivity;

public class SearchCallback extends com.lzy.okgo.callback.StringCallback {
    public NewSearchActivity act;

    public SearchCallback(NewSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onSuccess(String body) {
        NewSearchActivity.parseSearchResponse(act, body);
    }

    @Override
    public void onError(Exception e) {
        NewSearchActivity.showState(act, 5);
        // Clearing the loading flag lets SearchItemSelectedListener ask for the next page again.
        NewSearchActivity.setLoading(act, false);
    }
}
