/*
 * For each call, opens a writable DatabaseOperator, makes one change and closes it again, so no
 * connection outlives a method. Adding a domain that is already stored changes nothing, because
 * the table's UNIQUE column rejects the insert.
 */
package com.welledex.antiblokirbrowser.whitelist;

import android.content.Context;

import com.welledex.antiblokirbrowser.database.DatabaseOperator;

/**
 * Writes the whitelist, each change through its own DatabaseOperator.
 */
public class WhitelistManager {

    /**
     * Kept to build a new operator on every call. The manager holds this context for as long as it
     * lives.
     */
    private final Context context;

    public WhitelistManager(Context context) {
        this.context = context;
    }

    public void addDomain(String domain) {
        DatabaseOperator sqlOperator = new DatabaseOperator(context);
        sqlOperator.open(true);
        sqlOperator.addDomain(domain);
        sqlOperator.close();
    }

    public void clearDomains() {
        DatabaseOperator sqlOperator = new DatabaseOperator(context);
        sqlOperator.open(true);
        sqlOperator.clearWhitelist();
        sqlOperator.close();
    }
}
