/*
 * Adds domains through WhitelistActivity's edit field and add button, then compares the ListView
 * adapter's items with what DatabaseOperator reads from the table, so screen and storage must
 * agree. Each test expects an empty whitelist at its start. Each expected outcome is checked
 * through the text of the latest toast.
 */
package com.welledex.antiblokirbrowser.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welledex.antiblokirbrowser.R;
import com.welledex.antiblokirbrowser.database.DatabaseOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhitelistActivityTest {

    /**
     * A field initializer, so every test gets a freshly set-up activity before its method runs.
     */
    private WhitelistActivity activity = Robolectric.setupActivity(WhitelistActivity.class);

    /**
     * Types the domain, taps add, and checks that the latest toast is the string expected for that
     * outcome.
     */
    private void add(String domain, int toast) {
        ((EditText) activity.findViewById(R.id.whilelist_edit)).setText(domain);
        activity.findViewById(R.id.whilelist_add).performClick();
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Copies the adapter's items in display order.
     */
    private List<String> listed() {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.whitelist)).getAdapter();
        List<String> domains = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            domains.add((String) adapter.getItem(i));
        }
        return domains;
    }

    /**
     * Reads the table through its own read-only operator, independent of the activity's
     * connection.
     */
    private List<String> stored() {
        DatabaseOperator sqlOperator = new DatabaseOperator(activity);
        sqlOperator.open(false);
        List<String> domains = sqlOperator.listWhitelist();
        sqlOperator.close();
        return domains;
    }

    @Test
    public void addsAndListsNewestFirst() {
        add("example.com", R.string.toast_add_whitelist_successful);
        add("news.example.org", R.string.toast_add_whitelist_successful);
        List<String> expected = Arrays.asList("news.example.org", "example.com");
        assertEquals(expected, listed());
        // The table order matches the screen: newest first, by descending _id.
        assertEquals(expected, stored());

        // A new activity must rebuild the same list from the database.
        activity = Robolectric.setupActivity(WhitelistActivity.class);
        assertEquals(expected, listed());
    }

    @Test
    public void refusesEmptyInvalidAndStoredDomains() {
        add("example.com", R.string.toast_add_whitelist_successful);
        // Blank input gets the empty-input toast before any format check.
        add("  ", R.string.toast_input_empty);
        add("not a domain", R.string.toast_invalid_domain);
        // A single label fails because the pattern needs at least one dot.
        add("example", R.string.toast_invalid_domain);
        // A domain already stored is refused with its own toast, leaving exactly one row.
        add("example.com", R.string.toast_domain_already_exists);
        assertEquals(Arrays.asList("example.com"), listed());
        assertEquals(Arrays.asList("example.com"), stored());
    }

    @Test
    public void clearEmptiesStorageAndListAndUpCloses() {
        add("example.com", R.string.toast_add_whitelist_successful);
        // Clearing must empty both the table and the adapter, and show the empty view.
        shadowOf(activity).clickMenuItem(R.id.whitelist_menu_clear);
        assertTrue(listed().isEmpty());
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.whitelist_empty).getVisibility());

        // Up finishes the screen, as in TokenActivity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
