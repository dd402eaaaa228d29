/*
 * Checks TokenActivity against the default shared preferences. It shows the stored token with the
 * cursor at its end, saves the trimmed input with a success toast, refuses blank input with the
 * empty-input toast, and finishes on up.
 */
package com.welledex.antiblokirbrowser.Activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.welledex.antiblokirbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TokenActivityTest {

    @Test
    public void showsSavesTrimmedAndRefusesBlankToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the activity sees "old" when it is created.
        prefs.edit().putString("sp_readability_token", "old").commit();
        TokenActivity activity = Robolectric.setupActivity(TokenActivity.class);
        EditText tokenEdit = activity.findViewById(R.id.token_edit);
        assertEquals("old", tokenEdit.getText().toString());
        // 3 is the length of "old", so the cursor starts after the text.
        assertEquals(3, tokenEdit.getSelectionEnd());

        tokenEdit.setText("  abc123 ");
        activity.findViewById(R.id.token_add).performClick();
        // "  abc123 " is stored trimmed as "abc123".
        assertEquals("abc123", prefs.getString("sp_readability_token", null));
        assertEquals(activity.getString(R.string.toast_add_token_successful), ShadowToast.getTextOfLatestToast());

        tokenEdit.setText("   ");
        activity.findViewById(R.id.token_add).performClick();
        // Whitespace-only input trims to empty, so the previous token "abc123" is kept.
        assertEquals("abc123", prefs.getString("sp_readability_token", null));
        assertEquals(activity.getString(R.string.toast_input_empty), ShadowToast.getTextOfLatestToast());

        // android.R.id.home is the up button, and selecting it finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
