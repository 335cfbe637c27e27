// Stand-in for the support library's android.support.v4.app.FragmentActivity, which Glide 3.7.0 names in
// its with(...) overloads and tests contexts against; the app itself uses androidx. Written so that Glide
// compiles and links: the app's activities are not of this type.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
