/*
 * Stores JSON text by string key in one SQLite table, one row per key: saving the same key again
 * replaces the row, and reading a key that is not there gives null.
 */
package cn.dolit.utils.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Keeps JSON text by key in SQLite. */
public class DbUtil extends SQLiteOpenHelper {

    public DbUtil(Context context) {
        // Version 1 with an empty onUpgrade, so onCreate builds the table only when the file is
        // first made.
        super(context, "json_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE json_txt (k TEXT PRIMARY KEY, v TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Callers pass the same key twice; the text is kept under the first.
    public String GetJsonTxt(String key, String key2) {
        // try-with-resources closes the cursor on both the found and the not-found path.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT v FROM json_txt WHERE k = ?", new String[]{key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void SaveJsonTxt(String key, String json) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", json);
        // Because k is the primary key, CONFLICT_REPLACE makes a second save under the same key
        // overwrite the first row.
        getWritableDatabase().insertWithOnConflict("json_txt", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void DelJsonTxt() {
        // A null where clause deletes every row, so this empties the whole cache.
        getWritableDatabase().delete("json_txt", null, null);
    }
}
