/*
 * Shows the mouse help layout, opened from the help item in Mouse's menu.
 */
package pc.remote;

import android.os.Bundle;

public class MouseOOBE extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouse_oobe);
    }
}
