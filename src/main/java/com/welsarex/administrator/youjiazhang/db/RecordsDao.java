/*
 * Stores search keywords in a SQLite table in records.db, one row per keyword with an
 * autoincrement id. addRecords checks isHasRecord before it inserts, so keywords added through it
 * are not stored twice. Both list reads run through query, which gathers the first column of every
 * result row, and both sort by id, so the insert order is kept.
 */
package com.welsarex.administrator.youjiazhang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history in SQLite: one row per distinct keyword, listed in the order first searched.
 */
public class RecordsDao {
    private static final String TABLE = "records";
    private SQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising the version would keep the old
        // table unchanged.
        helper = new SQLiteOpenHelper(context, "records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + "(id integer primary key autoincrement, name varchar(200))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores the keyword unless it is stored already. */
    public void addRecords(String record) {
        // Only this check stops duplicates; the table itself allows any number of equal names.
        if (!isHasRecord(record)) {
            ContentValues values = new ContentValues();
            values.put("name", record);
            helper.getWritableDatabase().insert(TABLE, null, values);
        }
    }

    public boolean isHasRecord(String record) {
        // The keyword goes in as a bound ? argument, not spliced into the SQL. The match is exact
        // and uses SQLite's default case-sensitive text comparison.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id from " + TABLE + " where name = ?", new String[]{record});
        boolean has = cursor.moveToFirst();
        cursor.close();
        return has;
    }

    public List<String> getRecordsList() {
        return query("select name from " + TABLE + " order by id", new String[0]);
    }

    /** The keywords that contain the given text, in the same order. */
    public List<String> querySimlarRecord(String record) {
        // The input is wrapped in % on both sides, so "ab" matches "cabd". An empty input becomes
        // "%%" and matches every row. A % or _ typed by the user acts as a wildcard, and SQLite's
        // LIKE ignores ASCII case.
        return query("select name from " + TABLE + " where name like ? order by id",
                new String[]{"%" + record + "%"});
    }

    public void deleteAllRecords() {
        // Removes every row but keeps the table. Autoincrement ids keep rising, so order by id
        // still follows insert order afterwards.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private List<String> query(String sql, String[] args) {
        List<String> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        // The cursor starts before the first row, so moveToNext visits every row. An empty result
        // gives an empty list, never null.
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
