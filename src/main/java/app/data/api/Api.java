package app.data.api;

import app.base.util.AppUtils;

public class Api {
    public static String listFilePrefix = AppUtils.cachePrefix;

    /** Request tags, for cancelling. */
    public static class Tags {
        public static String filterList = "filterList";
    }
}
