package app.prefs.data.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences: values of the default's type (Boolean, Integer, Long, String). */
public class PrefUtil {

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static Object get(Context ctx, String key, Object def) {
        SharedPreferences sp = prefs(ctx);
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }
        return sp.getString(key, (String) def);
    }

    public static void put(Context ctx, String key, Object value) {
        SharedPreferences.Editor ed = prefs(ctx).edit();
        if (value instanceof Boolean) {
            ed.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            ed.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            ed.putLong(key, (Long) value);
        } else {
            ed.putString(key, String.valueOf(value));
        }
        ed.apply();
    }
}
