// Stand-in for appcompat-v7's AppCompatActivity, served only as an AAR with some twenty more AARs
// and their merged resources. SplashActivity uses nothing of it beyond Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Empty in this stub, while the library class adds the support action bar and AppCompat theming.
 */
public class AppCompatActivity extends Activity {
}
