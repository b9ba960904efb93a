/*
 * Gson TypeToken that carries the SearchResModel_Speech type for parsing search answers; the
 * activity argument is not kept.
 */
package app.ui.search.listener;

import com.calvemex.android.model.SearchResModel_Speech;
import com.calvemex.android.newhome.NewSearchActivity;
import com.google.gson.reflect.TypeToken;

public class SearchResultTypeToken extends TypeToken<SearchResModel_Speech> {
    public SearchResultTypeToken(NewSearchActivity act) {
    }
}
