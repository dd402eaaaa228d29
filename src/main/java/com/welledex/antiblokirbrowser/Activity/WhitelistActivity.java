/*
 * Manages the domain whitelist. onCreate reads the stored domains once into a list that also backs
 * the ListView adapter. Add checks the input for emptiness, then DomainValidator, then duplicates
 * in the database, then stores it through WhitelistManager. The clear menu item empties the store
 * through WhitelistManager. The in-memory list is never reloaded, so each store change is mirrored
 * on it by hand followed by notifyDataSetChanged.
 */
package com.welledex.antiblokirbrowser.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.welledex.antiblokirbrowser.R;
import com.welledex.antiblokirbrowser.View.ToastHelper;
import com.welledex.antiblokirbrowser.View.WhitelistAdapter;
import com.welledex.antiblokirbrowser.database.DatabaseOperator;
import com.welledex.antiblokirbrowser.helper.DomainValidator;
import com.welledex.antiblokirbrowser.whitelist.WhitelistManager;

import java.util.List;

public class WhitelistActivity extends Activity {

    private List<String> domains;
    private WhitelistAdapter domainAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitelist);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The database is opened only long enough to read the list and is closed before the views
        // are set up.
        DatabaseOperator sqlOperator = new DatabaseOperator(this);
        sqlOperator.open(false);
        domains = sqlOperator.listWhitelist();
        sqlOperator.close();

        ListView domainList = findViewById(R.id.whitelist);
        // The empty view is shown in place of the list whenever the adapter has no items,
        // including after a clear.
        domainList.setEmptyView(findViewById(R.id.whitelist_empty));
        domainAdapter = new WhitelistAdapter(this, R.layout.whitelist_item, domains);
        domainList.setAdapter(domainAdapter);
        domainAdapter.notifyDataSetChanged();

        final EditText domainEdit = findViewById(R.id.whilelist_edit);
        showKeyboard(domainEdit);
        findViewById(R.id.whilelist_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String domain = domainEdit.getText().toString().trim();

                // The empty check runs first, so DomainValidator never sees an empty string.
                if (domain.isEmpty()) {
                    ToastHelper.show(WhitelistActivity.this, R.string.toast_input_empty);
                    return;

                } else if (!DomainValidator.isValid(domain)) {
                    ToastHelper.show(WhitelistActivity.this, R.string.toast_invalid_domain);
                    return;
                }

                // A new database connection is opened on each click for the duplicate check and is
                // closed at the end on both branches.
                DatabaseOperator sqlOperator = new DatabaseOperator(WhitelistActivity.this);
                sqlOperator.open(true);
                if (sqlOperator.isWhitelisted(domain)) {
                    ToastHelper.show(WhitelistActivity.this, R.string.toast_domain_already_exists);

                } else {
                    // The new domain is stored through WhitelistManager, then inserted at index 0
                    // of the shared list so it appears at the top without a reload.
                    new WhitelistManager(WhitelistActivity.this).addDomain(domain);
                    domains.add(0, domain);
                    domainAdapter.notifyDataSetChanged();
                    ToastHelper.show(WhitelistActivity.this, R.string.toast_add_whitelist_successful);
                }
                sqlOperator.close();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.whilelist_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();

        } else if (itemId == R.id.whitelist_menu_clear) {
            // The store and the adapter's list are cleared together so the screen matches the
            // database.
            new WhitelistManager(this).clearDomains();
            domains.clear();
            domainAdapter.notifyDataSetChanged();

        }
        return true;
    }

    @Override
    public void onPause() {
        // Hides the forced keyboard before pausing, the same as in TokenActivity.
        hideKeyboard(findViewById(R.id.whilelist_edit));
        super.onPause();
    }

    /**
     * Because this is a toggle, a keyboard that is already showing would be hidden instead.
     */
    private void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void hideKeyboard(View view) {
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
