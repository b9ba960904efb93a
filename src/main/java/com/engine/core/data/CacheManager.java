/*
 * Stores a list of ChannelRecord objects as one Gson JSON string under "records" in the private
 * "cache_records" preferences. Each read parses the whole string again and each save rewrites it,
 * so list order is the stored order.
 */
package com.engine.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.tv.live.cache.ChannelRecord;

/** The watched records, newest first, kept in preferences across restarts. */
public class CacheManager {

    private final SharedPreferences prefs;

    private CacheManager(Context ctx) {
        prefs = ctx.getSharedPreferences("cache_records", Context.MODE_PRIVATE);
    }

    public static CacheManager from(Context ctx) {
        return new CacheManager(ctx);
    }

    /** Puts the record first; an older record with the same id goes. */
    public synchronized void save(ChannelRecord record) {
        List<ChannelRecord> records = getRecords();
        // Removing by id before inserting keeps one record per id, e.g. saving id 7 into [3, 7, 5]
        // gives [7, 3, 5].
        records.removeIf(r -> r.getId().equals(record.getId()));
        records.add(0, record);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getRecords already sees the new list.
        prefs.edit().putString("records", new Gson().toJson(records)).apply();
    }

    public List<ChannelRecord> getRecords() {
        // A missing key reads as "[]", giving an empty modifiable list.
        return new Gson().fromJson(prefs.getString("records", "[]"),
                new TypeToken<ArrayList<ChannelRecord>>() { }.getType());
    }
}
