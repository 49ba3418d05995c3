package pc.remote;

import android.app.Activity;

/**
 * Base of the full-screen pages that have no action bar.
 */
public class ActivityBase extends Activity {
}
