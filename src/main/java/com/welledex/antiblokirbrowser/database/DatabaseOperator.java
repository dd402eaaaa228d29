/*
 * Wraps one SQLite file whose whitelist table holds unique domains, the newest row having the
 * highest _id. Callers create an operator, open it readable or writable, run queries or changes,
 * then close it. Every method but open and close uses the handle that open sets, so calling one
 * before open throws a NullPointerException.
 */
package com.welledex.antiblokirbrowser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The whitelisted domains in SQLite. open() must be called before the other methods.
 */
public class DatabaseOperator {

    private static final String TABLE = "whitelist";

    private final SQLiteOpenHelper openHelper;
    /**
     * Set by open. close leaves the reference in place, so call open again before reusing an
     * operator.
     */
    private SQLiteDatabase database;

    public DatabaseOperator(Context context) {
        // Version 1. onCreate runs only when the database file does not exist yet.
        openHelper = new SQLiteOpenHelper(context, "antiblokir.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // UNIQUE on domain makes SQLite reject a second copy of the same domain.
                // AUTOINCREMENT never reuses ids, so _id order is insertion order.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, domain TEXT NOT NULL UNIQUE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open(boolean writable) {
        // getReadableDatabase normally returns a writable handle too, and falls back to read-only
        // only when writing is impossible.
        database = writable ? openHelper.getWritableDatabase() : openHelper.getReadableDatabase();
    }

    public void close() {
        // Closes the helper's shared database, which is the same handle that database holds.
        openHelper.close();
    }

    /**
     * The newest domain comes first.
     */
    public List<String> listWhitelist() {
        List<String> domains = new ArrayList<>();
        // _id DESC gives newest first: inserting example.com and then news.example.org returns
        // [news.example.org, example.com]. An empty table gives an empty list.
        Cursor cursor = database.query(TABLE, new String[]{"domain"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            domains.add(cursor.getString(0));
        }
        cursor.close();
        return domains;
    }

    public boolean isWhitelisted(String domain) {
        // An exact, case-sensitive match, so "Example.com" does not find "example.com".
        return DatabaseUtils.queryNumEntries(database, TABLE, "domain = ?", new String[]{domain}) > 0;
    }

    public void addDomain(String domain) {
        ContentValues values = new ContentValues();
        values.put("domain", domain);
        // insert returns -1 rather than throwing on the UNIQUE conflict, so adding a stored domain
        // leaves the table as it was.
        database.insert(TABLE, null, values);
    }

    public void clearWhitelist() {
        // A null where clause deletes every row. AUTOINCREMENT keeps later ids above the removed
        // ones.
        database.delete(TABLE, null, null);
    }
}
