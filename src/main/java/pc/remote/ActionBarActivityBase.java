package pc.remote;

import android.support.v7.app.ActionBarActivity;

/**
 * Base of the screens that show the support action bar.
 */
public class ActionBarActivityBase extends ActionBarActivity {
}
