/*
 * Lists the names of the records CacheManager returns, in the order it returns them, using the
 * item_history row layout.
 */
package com.calvemex.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.tv.live.cache.ChannelRecord;

import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;

import java.util.ArrayList;
import java.util.List;

/** The watched titles that CacheManager keeps, newest first. */
public class HistoryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        List<String> names = new ArrayList<>();
        // The names are copied only here, so records saved later appear only when the screen is
        // created again.
        for (ChannelRecord record : MyApplication.cacheManager.getRecords()) {
            names.add(record.getName());
        }
        ListView list = findViewById(R.id.lv_history);
        // An ArrayAdapter given only a layout id needs item_history to be a single TextView.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_history, names));
    }
}
