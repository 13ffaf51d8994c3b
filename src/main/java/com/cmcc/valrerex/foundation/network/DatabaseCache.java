/*
 * Keeps cached responses in a SQLite table with one row per url holding time and response text.
 * putResponse updates the row if getResponse finds one and inserts otherwise; the headers argument
 * is not written, so entries read back have headers left null.
 */
package com.cmcc.valrerex.foundation.network;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.valrerex.foundation.util.ApplicationContext;

public class DatabaseCache extends SQLiteOpenHelper implements CacheInterface {

    static String DatabaseFileName = "MiguVideo.sqlite";
    static String TableName = "cachedresponse";
    /**
     * Built when the class loads, so ApplicationContext.application must already be set by then.
     */
    public static DatabaseCache instance = new DatabaseCache(ApplicationContext.application);

    public DatabaseCache(Context context) {

        // Schema version 1; since onUpgrade does nothing, raising it would leave the existing
        // table unchanged.
        super(context, DatabaseFileName, null, 1);
    }

    // 数据库升级时的步骤
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    void createTable(SQLiteDatabase db) {
        // Columns have no declared types; url as primary key allows one row per url.
        String sql = "CREATE TABLE " +
                TableName +
                " (url PRIMARY KEY, time, response);";

        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void putResponse(String url, long time, String headers, String response) {

        // The lookup decides between INSERT and UPDATE, since the primary key would reject a
        // second row for the same url.
        CachedResponse resp = getResponse(url);

        if (resp == null) {
            String sql = "INSERT INTO " +
                    TableName +
                    "(url, time, response) " +
                    "VALUES(?, ?, ?);";

            getWritableDatabase().execSQL(sql, new Object[]{url, time, response});
        } else {
            String sql = "UPDATE " +
                    TableName +
                    " SET time = ?," +
                    "response = ?" +
                    " WHERE url = ?;";
            getWritableDatabase().execSQL(sql, new Object[]{time, response, url});
        }
    }

    @Override
    public CachedResponse getResponse(String url) {
        String sql = "SELECT * from " + TableName + " WHERE url = ?";
        Cursor c = getReadableDatabase().rawQuery(sql, new String[]{url});

        try {
            if (c.moveToNext()) {

                CachedResponse resp = new CachedResponse();
                // Indexes follow the column order of the created table: url, time, response.
                resp.url = c.getString(0);
                resp.time = c.getLong(1);
                resp.response = c.getString(2);
                return resp;
            }
        } finally {
            // Closed in finally so the cursor is released on both the found and not-found paths.
            c.close();
        }

        return null;
    }

    @Override
    public void clear() {
        // Removes the table itself, not just its rows, then recreates it empty.
        String sql = "DROP TABLE " +
                TableName +
                ";";

        getWritableDatabase().execSQL(sql);
        // Recreated right away so later puts and gets still find the table.
        createTable(getWritableDatabase());
    }
}
