/*
 * Robolectric tests of the connected screens. Each landing tab's rows must open their activity
 * with the application name, and every configured row's activity must build. TimeDelay and
 * PowerControl must send the expected commands to PC1. Tests that send commands first call
 * Peer.connected so a server is set, then read each command the server received with next.
 */
package pc.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pc.remote.business.model.Feature;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    private Peer pc;

    @After
    public void stopPc() {
        if (pc != null) {
            pc.close();
        }
    }

    /** Taps the named row of the tab's list and returns what it started. */
    private static Intent tapRow(LandingPage page, int tab, String name) {
        ActionBar bar = page.getSupportActionBar();
        bar.selectTab(bar.getTabAt(tab));
        // Selecting a tab queues the fragment transaction; idling the main looper runs it, so the
        // tab's list exists.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) page.findViewById(R.id.category_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows hold Feature objects, and the row whose name matches is clicked.
            if (((Feature) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // Null when no row matched, since nothing was started.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rowOfEachTabOpensItsScreenWithTheApplication() {
        LandingPage page = Robolectric.buildActivity(LandingPage.class).setup().get();
        // One entry per tab, in tab order: the row name and the activity it should open.
        String[][] rows = {{"Powerpoint", "pc.remote.Powerpoint"}, {"Volume", "pc.remote.Volume"},
                {"Media Player Classic", "pc.remote.Media"}};
        for (int tab = 0; tab < rows.length; tab++) {
            Intent opened = tapRow(page, tab, rows[tab][0]);
            assertEquals(rows[tab][1], opened.getComponent().getClassName());
            assertEquals(rows[tab][0], opened.getStringExtra("Application"));
        }
        // Up from LandingPage leads back to Discover.
        assertEquals(Discover.class.getName(), NavUtils.getParentActivityIntent(page).getComponent().getClassName());
    }

    @Test
    public void everyRowOpensAWorkingScreen() throws Exception {
        pc = Peer.connected();
        int[] arrays = {R.array.FeaturedApps, R.array.Controls, R.array.MediaControls};
        for (int array : arrays) {
            for (String row : RuntimeEnvironment.getApplication().getResources().getStringArray(array)) {
                // Each string-array entry is split on pipes, with the row name first and the
                // activity class second.
                String[] fields = row.split("\\|");
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(fields[1]))
                        .putExtra("Application", fields[0]);
                ActivityController<? extends Activity> screen =
                        Robolectric.buildActivity(Class.forName(fields[1]).asSubclass(Activity.class), intent).setup();
                // A Media screen shows the application name as its title.
                if (screen.get() instanceof Media) {
                    assertEquals(fields[0], ((TextView) screen.get().findViewById(R.id.mediaTitle)).getText());
                }
                // Tears each screen down before the next one is built.
                screen.pause().stop().destroy();
            }
        }
    }

    @Test
    public void timeDelaySendsTheMinutesInSecondsAndRefusesNone() throws Exception {
        pc = Peer.connected();
        TimeDelay delay = Robolectric.buildActivity(TimeDelay.class).setup().get();
        EditText minutes = (EditText) delay.findViewById(R.id.minutes);
        // The button is reached as the second child of the field's parent, and its click runs
        // shutdown.
        ViewGroup form = (ViewGroup) minutes.getParent();

        form.getChildAt(1).performClick();
        assertEquals("Enter the minutes before shutdown", ShadowToast.getTextOfLatestToast());
        assertFalse(delay.isFinishing());

        minutes.setText("5");
        form.getChildAt(1).performClick();
        // Five minutes go out as 300, so the command carries seconds.
        assertEquals("PC1|CommandPowerShutdown|300", pc.next());
        assertTrue(delay.isFinishing());
    }

    @Test
    public void eachPowerRowSendsItsControl() throws Exception {
        pc = Peer.connected();
        PowerControl power = Robolectric.buildActivity(PowerControl.class).setup().get();
        ListView list = (ListView) power.findViewById(R.id.category_list);
        // Expected message per row in list order; null marks the row that opens TimeDelay instead
        // of sending.
        String[] sent = {null, "PC1|Control|13", "PC1|Control|16", "PC1|Control|17", "PC1|MouseMove|5|5",
                "PC1|Control|15", "PC1|Control|14"};
        // This also fixes the row count at seven.
        assertEquals(sent.length, list.getCount());
        for (int i = 0; i < sent.length; i++) {
            list.performItemClick(null, i, i);
            if (sent[i] == null) {
                assertEquals(TimeDelay.class.getName(),
                        shadowOf(power).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertEquals(sent[i], pc.next());
            }
        }
    }
}
