// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// ProgressTable: one table of task records (Progress) in the app's okgo.db, one row a tag.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

class ProgressTable {
    static final String DOWNLOAD = "download";
    static final String UPLOAD = "upload";

    private static Helper helper;
    private final String table;

    ProgressTable(String table) {
        this.table = table;
    }

    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            helper = new Helper(OkGo.getInstance().getContext());
        }
        return helper.getWritableDatabase();
    }

    List<Progress> getAll() {
        return query(null, null);
    }

    List<Progress> getFinished() {
        return query("status = ?", new String[]{String.valueOf(Progress.FINISH)});
    }

    List<Progress> getUnfinished() {
        return query("status != ?", new String[]{String.valueOf(Progress.FINISH)});
    }

    private List<Progress> query(String selection, String[] args) {
        List<Progress> list = new ArrayList<>();
        Cursor cursor = database().query(table, new String[]{"data"}, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor.getBlob(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Stores each record under its tag; a record already stored keeps its place in the order. */
    void replace(List<Progress> progresses) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (Progress progress : progresses) {
                ContentValues values = new ContentValues();
                values.put("tag", progress.tag);
                values.put("status", progress.status);
                values.put("data", write(progress));
                if (db.update(table, values, "tag = ?", new String[]{progress.tag}) == 0) {
                    db.insert(table, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    void delete(String tag) {
        database().delete(table, "tag = ?", new String[]{tag});
    }

    private static byte[] write(Progress progress) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(progress);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("a task record holds something that cannot be stored", e);
        }
    }

    private static Progress read(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return (Progress) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("unreadable task record", e);
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "okgo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + DOWNLOAD + " (tag TEXT PRIMARY KEY, status INTEGER, data BLOB)");
            db.execSQL("CREATE TABLE " + UPLOAD + " (tag TEXT PRIMARY KEY, status INTEGER, data BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
