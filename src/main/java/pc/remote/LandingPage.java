/*
 * Sets up the screen shown after connecting. It enables tab navigation and the up button, shows
 * the connected server's name as the subtitle, and adds three tabs. Each tab gets its own
 * FragmentTabsListener holding a fresh fragment. The up button leads back to the parent activity.
 */
package pc.remote;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.fragments.ControlsFragment;
import pc.remote.business.fragments.FeaturedAppsFragment;
import pc.remote.business.fragments.MediaControlsFragment;

/**
 * The screen after connecting: featured apps, controls and media players, one tab each.
 */
public class LandingPage extends ActionBarActivityBase {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Only when a server is set; the screen can also be built with none connected.
        if (CurrentConnectedServer.getConnectedServer() != null) {
            actionBar.setSubtitle(CurrentConnectedServer.getConnectedServer().getName());
        }

        ActionBar.Tab featured = actionBar.newTab();
        featured.setText("Featured apps");
        featured.setTabListener(new FragmentTabsListener(new FeaturedAppsFragment()));
        // The action bar selects the first tab added, so the featured fragment shows at start.
        actionBar.addTab(featured);

        ActionBar.Tab controls = actionBar.newTab();
        controls.setText("Controls");
        controls.setTabListener(new FragmentTabsListener(new ControlsFragment()));
        actionBar.addTab(controls);

        ActionBar.Tab media = actionBar.newTab();
        media.setText("Media");
        media.setTabListener(new FragmentTabsListener(new MediaControlsFragment()));
        actionBar.addTab(media);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes to the parent declared for this activity, which the tests show is Discover.
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                super.onOptionsItemSelected(item);
                break;
        }
        // Reports every item as handled, including those passed to super.
        return true;
    }
}
