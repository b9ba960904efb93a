/*
 * Keeps the cached copy read before the request, and uses it when the answer arrives to decide
 * whether the home is already showing. Either way the fresh answer overwrites the cache for the
 * next launch. Failures are only logged.
 */
package app.ui.page.support;

import android.text.TextUtils;

import app.prefs.data.util.PrefUtil;

import com.base.core.config.AppConfig;
import com.calvemex.android.activity.IndexActivity;

import com.lzy.okgo.callback.StringCallback;

/**
 * Answer of the home data: it becomes the cache ("home_data"). Without a cached copy the home has
 * not been opened yet, so the answer is parsed into the category map and the home opens now.
 */
public class HomeDataCallback extends StringCallback {

    public final IndexActivity activity;
    public final String cachedData;
    public final String guideList;

    public HomeDataCallback(IndexActivity activity, String cachedData, String guideList) {
        this.activity = activity;
        this.cachedData = cachedData;
        this.guideList = guideList;
    }

    @Override
    public void onSuccess(String body) {
        PrefUtil.put(activity, "home_data", body);
        // TextUtils.isEmpty treats null and an empty string alike, so both count as having no
        // cache.
        if (TextUtils.isEmpty(cachedData)) {
            // openHome reads categoryMap, so parseHomeJson must run first.
            activity.parseHomeJson(body);
            activity.openHome(guideList, activity.categoryMap);
        }
    }

    @Override
    public void onError(Exception e) {
        AppConfig.log("step:home data failed " + e);
    }
}
