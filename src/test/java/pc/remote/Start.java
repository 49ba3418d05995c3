/*
 * The start of PC Remote under Robolectric, which plays the device; not a test, and the plain
 * `mvn test` leaves it out. It does what a device and its user do: brings Wi-Fi up, launches the
 * manifest's launcher activity, prints the servers it lists, taps the one named by -Dserver, types
 * -Dpassword when asked for one and prints the screen that opens. Start a PC server first:
 *
 *     java stubs/PcServer.java PC1 &
 *     mvn -q test -Dtest=Start -Dserver=PC1 [-Dpassword=...]
 */
package pc.remote;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pc.remote.business.model.Feature;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** How long discovery is given to list the server. */
    private static final long DISCOVERY_WAIT = 5000;

    @Test
    public void start() throws Exception {
        String name = System.getProperty("server", "PC1");
        Context context = RuntimeEnvironment.getApplication();
        Peer.wifiUp(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity discover = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        ListView list = (ListView) discover.findViewById(R.id.serverList);
        int row = -1;
        for (long end = System.currentTimeMillis() + DISCOVERY_WAIT; row < 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getCount(); i++) {
                if (DiscoverTest.row(list, i).startsWith(name + " ")) {
                    row = i;
                }
            }
        }
        System.out.println("Discover lists:");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + DiscoverTest.row(list, i));
        }
        if (row < 0) {
            fail(name + " did not answer discovery");
        }

        list.performItemClick(null, row, row);
        Intent opened = next(discover);
        if (opened != null && opened.getComponent().getClassName().equals(Password.class.getName())) {
            String password = System.getProperty("password");
            if (password == null) {
                fail(name + " asks for a password: add -Dpassword=...");
            }
            System.out.println("Password asked for " + name);
            Password screen = Robolectric.buildActivity(Password.class, opened).setup().get();
            ((EditText) screen.findViewById(R.id.inputPassword)).setText(password);
            shadowOf(screen).clickMenuItem(R.id.connect);
            shadowOf(discover).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            opened = next(discover);
        }
        if (opened == null || !opened.getComponent().getClassName().equals(LandingPage.class.getName())) {
            fail("No connection. Discover told: " + ShadowToast.getTextOfLatestToast());
        }

        LandingPage page = Robolectric.buildActivity(LandingPage.class, opened).setup().get();
        ActionBar bar = page.getSupportActionBar();
        System.out.println("LandingPage, connected to " + bar.getSubtitle());
        for (int tab = 0; tab < bar.getTabCount(); tab++) {
            bar.selectTab(bar.getTabAt(tab));
            ShadowLooper.idleMainLooper();
            ListView features = (ListView) page.findViewById(R.id.category_list);
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < features.getCount(); i++) {
                rows.append(i == 0 ? "" : ", ").append(((Feature) features.getItemAtPosition(i)).getName());
            }
            System.out.println("  " + bar.getTabAt(tab).getText() + ": " + rows);
        }
    }

    /** The screen that Discover opens next, or null once it has told the user something instead. */
    private static Intent next(Activity discover) throws InterruptedException {
        int told = ShadowToast.shownToastCount();
        Peer.await(() -> shadowOf(discover).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > told);
        return shadowOf(discover).getNextStartedActivity();
    }
}
