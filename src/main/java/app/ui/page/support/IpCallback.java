/*
 * Logs the IP answer or its failure, then moves start-up on to loadHomeData from either outcome.
 */
package app.ui.page.support;

import com.base.core.config.AppConfig;
import com.calvemex.android.activity.IndexActivity;

import com.lzy.okgo.callback.StringCallback;

/**
 * Answer of the external-IP query: the home data is loaded next, whether the query worked or not.
 */
public class IpCallback extends StringCallback {

    public final IndexActivity activity;

    public IpCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        AppConfig.log("step3:外网IP " + body);
        // The body is only logged, never kept.
        activity.loadHomeData();
    }

    @Override
    public void onError(Exception e) {
        AppConfig.log("step3:外网IP失败 " + e);
        activity.loadHomeData();
    }
}
