/*
 * Lets the user view and replace one token string kept in default SharedPreferences under the
 * sp_readability_token key. The field is prefilled with the stored value and the keyboard is
 * forced up on open. onPause hides the keyboard again. The Add button trims the input, rejects
 * empty text and saves it; the Up button finishes the activity.
 */
package com.welledex.antiblokirbrowser.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.welledex.antiblokirbrowser.R;
import com.welledex.antiblokirbrowser.View.ToastHelper;

public class TokenActivity extends Activity {

    /**
     * Hides the keyboard using the view's window token, so it works even though focus has just
     * been cleared.
     */
    private void hideKeyboard(View view) {
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Because this is a toggle, a keyboard that is already showing would be hidden instead.
     */
    private void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.token);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText tokenEdit = findViewById(R.id.token_edit);
        Button tokenAdd = findViewById(R.id.token_add);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String token = prefs.getString(getString(R.string.sp_readability_token), "");

        tokenEdit.setText(token);
        // Places the cursor after the prefilled text, ready for editing; an empty stored token
        // puts it at 0.
        tokenEdit.setSelection(token.length());
        showKeyboard(tokenEdit);

        tokenAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before the empty check, so text made only of spaces counts
                // as empty and is not saved.
                String newToken = tokenEdit.getText().toString().trim();
                if (newToken.isEmpty()) {
                    ToastHelper.show(TokenActivity.this, R.string.toast_input_empty);
                    return;
                }
                // commit() writes synchronously before the success toast; its boolean result is
                // ignored.
                prefs.edit().putString(getString(R.string.sp_readability_token), newToken)
                        .commit();
                ToastHelper.show(TokenActivity.this, R.string.toast_add_token_successful);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.token_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled, even ones that
        // match nothing here.
        return true;
    }

    @Override
    public void onPause() {
        // A keyboard shown with SHOW_FORCED stays up until it is hidden explicitly, so it is
        // dismissed here before the activity leaves the screen.
        hideKeyboard(findViewById(R.id.token_edit));
        super.onPause();
    }
}
