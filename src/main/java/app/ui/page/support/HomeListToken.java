/*
 * Subclassing TypeToken keeps List of HomeJson as a generic type that Gson can read at run time.
 */
package app.ui.page.support;

import com.calvemex.android.activity.IndexActivity;
import com.google.gson.reflect.TypeToken;
import com.veldavia.http.model.HomeJson;

import java.util.List;

/** Gson type of the home answer: a list of HomeJson. */
public class HomeListToken extends TypeToken<List<HomeJson>> {

    public HomeListToken(IndexActivity activity) {
    }
}
