package com.cmcc.valrerex.foundation.database;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Upgrades a greenDAO schema without losing rows: the tables of the given DAOs are copied aside,
 * all tables are dropped and created anew through the listener, and the copied rows are put back
 * into the columns that both versions share. A NOT NULL column that the old table lacked gets 0
 * (or "" for text).
 */
public class MigrationHelper {

    /**
     * Supplies the caller's drop and create code; migrate calls drop with ifExists true and then
     * create with ifNotExists false.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        List<String> saved = new ArrayList<>();
        for (String table : tables) {
            // A table that is new in this version has no rows to keep and is only created by the
            // listener.
            if (!tableExists(db, table)) {
                continue;
            }
            String temp = quote(table + TEMP_SUFFIX);
            // Clears a copy left behind by an earlier run on this connection, so the CREATE below
            // does not fail on an existing name.
            db.execSQL("DROP TABLE IF EXISTS " + temp);
            db.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT * FROM " + quote(table));
            saved.add(table);
        }
        // Rows of tables not named in daoClasses were not copied, so they are gone after this
        // drop.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            Map<String, Column> oldColumns = columns(db, temp);
            Map<String, Column> newColumns = columns(db, table);
            List<String> targets = new ArrayList<>();
            List<String> sources = new ArrayList<>();
            // Goes over the new columns in declaration order; a column found only in the old table
            // is left behind, and a new one that is nullable or has a default is left out so
            // SQLite fills NULL or the default.
            for (Column column : newColumns.values()) {
                if (oldColumns.containsKey(column.name)) {
                    targets.add(quote(column.name));
                    sources.add(quote(column.name));
                } else if (column.notNull && column.defaultValue == null) {
                    targets.add(quote(column.name));
                    // For example a new NAME TEXT NOT NULL column gets '' and a new COUNT INTEGER
                    // NOT NULL column gets 0.
                    sources.add(column.type.toUpperCase().contains("TEXT") ? "''" : "0");
                }
            }
            // Empty only when no new column is shared or needs a filler; then no rows are put
            // back.
            if (!targets.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + TextUtils.join(",", targets)
                        + ") SELECT " + TextUtils.join(",", sources) + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static Map<String, Column> columns(Database db, String table) {
        Map<String, Column> result = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                Column column = new Column();
                column.name = cursor.getString(nameIndex);
                column.type = cursor.isNull(typeIndex) ? "" : cursor.getString(typeIndex);
                column.notNull = cursor.getInt(notNullIndex) != 0;
                column.defaultValue = cursor.isNull(defaultIndex) ? null : cursor.getString(defaultIndex);
                result.put(column.name, column);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String quote(String identifier) {
        // Wraps an identifier in double quotes and doubles any quote inside it, so MY"T becomes
        // "MY""T".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static class Column {
        String name;
        String type;
        boolean notNull;
        String defaultValue;
    }
}
