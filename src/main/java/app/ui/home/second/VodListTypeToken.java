/*
 * Subclassing TypeToken keeps List of DataBean as a generic type that Gson can read.
 */
package app.ui.home.second;

import com.google.gson.reflect.TypeToken;
import com.kk.taurus.playerbase.entity.VodBean;

import java.util.List;

/** The type of a list file; both second-level screens use it. */
public class VodListTypeToken extends TypeToken<List<VodBean.DataBean>> {
    public VodListTypeToken(Object owner) {
    }
}
