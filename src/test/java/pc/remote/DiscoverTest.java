/*
 * Robolectric tests of Discover, the Password hand-off, and the parsing and storage behind them.
 * They run against a PcServer named PC1 reached through Peer. Most tests seed storage or start
 * Peer, build Discover, drive its list, and wait with Peer.await. That wait idles the main looper,
 * so rows and toasts posted by worker threads appear. Results are read back from ComputerStorage,
 * the saved credentials and CurrentConnectedServer.
 */
package pc.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Base64;
import java.util.Map;

import pc.remote.business.ServerAdapter;
import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.Parser;
import pc.remote.business.constants.ConnectResult;
import pc.remote.business.constants.ConnectResultFlag;
import pc.remote.business.constants.NetworkCategory;
import pc.remote.business.model.ConnectionResult;
import pc.remote.business.model.DiscoveredServer;
import pc.remote.business.storage.ComputerStorage;
import pc.remote.business.storage.ServerCredentialManager;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /** PBKDF2-HMAC-SHA1 of "secret", 13 zero bytes of salt, 1000 rounds, 20 bytes (Python's hashlib). */
    private static final String SECRET_HASH = "6F4D9131198073738B0C67A8EA9E85D8C14E43A1";

    /**
     * Application context used to seed and read ComputerStorage and the saved credentials.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by tests that need a server; stopPc closes it after each test so it does not outlive
     * that test.
     */
    private Peer pc;

    @After
    public void stopPc() {
        if (pc != null) {
            pc.close();
        }
    }

    /**
     * Builds a computer record for the given name and address with every other field fixed, used
     * to seed storage or feed the parsers.
     */
    private static DiscoveredServer saved(String name, String ip) {
        return new DiscoveredServer(name, ip, false, null, false, null, NetworkCategory.Private, 3, 21, -1L,
                ConnectResultFlag.None, 61315, 0, 0);
    }

    private Discover open() {
        // setup runs the activity through onResume, so discovery has already been started when
        // this returns.
        return Robolectric.buildActivity(Discover.class).setup().get();
    }

    private static ListView list(Activity discover) {
        return (ListView) discover.findViewById(R.id.serverList);
    }

    static String row(ListView list, int position) {
        // Builds the row view from the adapter and joins name and status, e.g. "OLD Previously
        // Connected".
        android.view.View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.server_view)).getText() + " "
                + ((TextView) row.findViewById(R.id.serverStatus)).getText();
    }

    private static void tap(ListView list, int position) {
        // Runs the list's item-click listener for the position, as a tap would.
        list.performItemClick(null, position, position);
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        final ShadowActivity shadow = shadowOf(activity);
        // Connect runs on a worker thread, so the started activity shows up only after its UI post
        // is idled through.
        Peer.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void listsSavedComputersAndAnsweringServersOnce() throws Exception {
        ComputerStorage.addComputer(context, saved("OLD", "127.0.0.2"));
        pc = new Peer(null);
        Peer.wifiUp(context);
        final ListView list = list(open());
        // The saved row is there at once; waiting for two rows waits for PC1's answer.
        Peer.await(() -> list.getCount() == 2);
        assertEquals("OLD Previously Connected", row(list, 0));
        assertEquals("PC1 Auto Discovered", row(list, 1));

        ServerAdapter adapter = (ServerAdapter) list.getAdapter();
        // Adding a name already listed leaves the count unchanged, even with another address.
        adapter.addServer(saved("PC1", "127.0.0.3"));
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void everyServerThatAnswersIsListed() throws Exception {
        Peer.wifiUp(context);
        // Binds the discovery port on loopback itself, so the test plays the answering servers.
        try (DatagramSocket lan = new DatagramSocket(61314, InetAddress.getLoopbackAddress())) {
            final ListView list = list(open());
            DatagramPacket request = new DatagramPacket(new byte[1024], 1024);
            // Blocks until Discover's request arrives; the answers go back to its source address.
            lan.receive(request);
            for (String answer : new String[] {"Discover|0|LONGNAME|3|21", "Discover|0|B|3|21"}) {
                // Answers travel as Base64 of their UTF-8 text.
                byte[] data = Base64.getEncoder().encode(answer.getBytes("UTF-8"));
                lan.send(new DatagramPacket(data, data.length, request.getSocketAddress()));
            }
            // Both answers become rows, one per distinct name.
            Peer.await(() -> list.getCount() == 2);
            assertEquals("B Auto Discovered", row(list, 1));
        }
    }

    @Test
    public void withoutNetworkSaysSoAndListsSavedComputers() {
        ComputerStorage.addComputer(context, saved("OLD", "127.0.0.2"));
        // Without wifiUp the activity sees no network and toasts, yet the saved computer is still
        // listed.
        ListView list = list(open());
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
    }

    /** Opens Discover with Wi-Fi up and taps PC1, the stand-in, once it has answered. */
    private Discover tapDiscovered(String password) throws Exception {
        pc = new Peer(password);
        Peer.wifiUp(context);
        Discover discover = open();
        final ListView list = list(discover);
        // The list starts empty here, so this waits for PC1's answer before tapping.
        Peer.await(() -> list.getCount() == 1);
        tap(list, 0);
        return discover;
    }

    @Test
    public void tapConnectsSavesAndOpensLandingPage() throws Exception {
        Discover discover = tapDiscovered(null);
        Intent landing = awaitStarted(discover);
        assertEquals(LandingPage.class.getName(), landing.getComponent().getClassName());
        assertEquals("PC1", CurrentConnectedServer.getConnectedServer().getName());
        // The computer is stored under its name with the address it answered from.
        assertEquals("127.0.0.1", ComputerStorage.getComputers(context).get("PC1").getIpAddress());
        // Building LandingPage from the same intent checks that the subtitle comes from the server
        // now set as connected.
        LandingPage page = Robolectric.buildActivity(LandingPage.class, landing).setup().get();
        assertEquals("PC1", page.getSupportActionBar().getSubtitle());
    }

    @Test
    public void savedComputerIsLookedForByNameAndItsNewAddressSaved() throws Exception {
        // Stored at an address where nothing answers. The tap works only because connect finds PC1
        // again by name, and that address then replaces the stored one. No wifiUp is needed, since
        // the network check gates only the discovery thread.
        ComputerStorage.addComputer(context, saved("PC1", "127.0.0.2"));
        pc = new Peer(null);
        Discover discover = open();
        tap(list(discover), 0);

        Intent landing = awaitStarted(discover);
        assertEquals(LandingPage.class.getName(), landing.getComponent().getClassName());
        assertEquals("127.0.0.1", ComputerStorage.getComputers(context).get("PC1").getIpAddress());
    }

    @Test
    public void noAnswerIsTold() throws Exception {
        ComputerStorage.addComputer(context, saved("GONE", "127.0.0.2"));
        Discover discover = open();
        tap(list(discover), 0);
        // Nothing answers for GONE, so connect gets no result; the toast is awaited because a
        // worker thread posts it.
        Peer.await(() -> "No answer from GONE".equals(ShadowToast.getTextOfLatestToast()));
        // No screen starts after a failed attempt.
        assertNull(shadowOf(discover).getNextStartedActivity());
    }

    /** Opens the Password screen that Discover asked for and types into it. */
    private static Password typePassword(Discover discover, String password, boolean save) throws Exception {
        Intent asked = awaitStarted(discover);
        assertEquals(Password.class.getName(), asked.getComponent().getClassName());
        Password screen = Robolectric.buildActivity(Password.class, asked).setup().get();
        ((EditText) screen.findViewById(R.id.inputPassword)).setText(password);
        ((CheckBox) screen.findViewById(R.id.savePassword)).setChecked(save);
        shadowOf(screen).clickMenuItem(R.id.connect);
        return screen;
    }

    @Test
    public void passwordIsAskedHashedSavedAndNotAskedAgain() throws Exception {
        Discover discover = tapDiscovered("secret");
        ListView list = list(discover);
        // An empty password is refused on the Password screen itself, which stays open.
        Password empty = typePassword(discover, "", true);
        assertEquals("You did not enter a password", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        // Cancel returns RESULT_CANCELED, which Discover ignores, so the row is tapped again.
        shadowOf(empty).clickMenuItem(R.id.cancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

        tap(list, 0);
        Password screen = typePassword(discover, "secret", true);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The screen returns the hash, not the typed text, as the Password extra.
        assertEquals(SECRET_HASH, result.getStringExtra("Password"));
        // The result is handed to Discover by hand and reaches onActivityResult while pending is
        // still set from the ask.
        shadowOf(discover).receiveResult(new Intent(discover, Password.class), Activity.RESULT_OK, result);

        assertEquals(LandingPage.class.getName(), awaitStarted(discover).getComponent().getClassName());
        // The save box was ticked, so the hash is stored under the server's name.
        assertEquals(SECRET_HASH, ServerCredentialManager.getCredentials(context).get("PC1"));
        // This tap reads the stored hash and goes straight to LandingPage without asking.
        tap(list, 0);
        assertEquals(LandingPage.class.getName(), awaitStarted(discover).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsToldDroppedAndAskedAgain() throws Exception {
        // PC1 rejects this stored value. The tap uses it and gets an authentication failure, and
        // Discover then deletes it, toasts and asks again.
        ServerCredentialManager.saveServerCredentials(context, "PC1", "0BAD");
        Discover discover = tapDiscovered("secret");
        assertEquals(Password.class.getName(), awaitStarted(discover).getComponent().getClassName());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerCredentialManager.getCredentials(context).isEmpty());
    }

    @Test
    public void longPressForgetsComputerAndItsPassword() {
        ComputerStorage.addComputer(context, saved("OLD", "127.0.0.2"));
        ServerCredentialManager.saveServerCredentials(context, "OLD", SECRET_HASH);
        ComputerStorage.addComputer(context, saved("", "127.0.0.3"));
        ListView list = list(open());
        // Two long presses on row 0 empty the list, because each removal moves the next row up;
        // storage and credentials empty with it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getCount());
        assertTrue(ComputerStorage.getComputers(context).isEmpty());
        assertTrue(ServerCredentialManager.getCredentials(context).isEmpty());
    }

    @Test
    public void discoveryAnswerFlagsAndFields() throws Exception {
        DatagramPacket from = new DatagramPacket(new byte[0], 0, InetAddress.getByName("10.0.0.7"), 61314);
        // The name is upper-cased, and the address comes from the packet's sender, not from the
        // text.
        DiscoveredServer server = Parser.parseDiscoveredServer("Discover|6|pc1|3|21", from);
        assertEquals("PC1", server.getName());
        assertEquals("10.0.0.7", server.getIpAddress());
        assertTrue(server.isPasswordProtected());
        // Flag 6 reads as protected on a Public network, 5 as Domain and unprotected, and 8 yields
        // no server at all.
        assertEquals(NetworkCategory.Public, server.getNetworkCategory());
        assertEquals(Integer.valueOf(21), server.getMinorVersion());

        DiscoveredServer domain = Parser.parseDiscoveredServer("Discover|5|pc1|3|21", from);
        assertEquals(NetworkCategory.Domain, domain.getNetworkCategory());
        assertFalse(domain.isPasswordProtected());
        assertNull("phones are left out", Parser.parseDiscoveredServer("Discover|8|phone|3|21", from));
    }

    @Test
    public void connectAnswerResults() {
        DiscoveredServer pc1 = saved("PC1", "10.0.0.7");
        // Unlike discovery, the connect answer keeps the name as sent and takes the address from
        // the server passed in.
        ConnectionResult connected = Parser.parseConnectedServer(pc1, "Connect|0|AA-BB|Pc1|3|21|6|2|1");
        assertEquals(ConnectResult.Connected, connected.getConnectResult());
        assertEquals("Pc1", connected.getConnectedServer().getName());
        assertEquals("10.0.0.7", connected.getConnectedServer().getIpAddress());
        assertTrue(connected.getConnectedServer().isWindows8());

        // A failure answer carries only its code, so no connected server is built.
        ConnectionResult refused = Parser.parseConnectedServer(pc1, "Connect|4");
        assertEquals(ConnectResult.AuthenticationFailure, refused.getConnectResult());
        assertNull(refused.getConnectedServer());
        assertNull(ConnectResult.getEnum(11));
    }

    @Test
    public void savedComputersKeepTheirFieldsAndOneLineEach() {
        DiscoveredServer protectedPc = saved("LOCKED", "10.0.0.8");
        protectedPc.setPasswordProtected(true);
        ComputerStorage.addComputer(context, protectedPc);
        ComputerStorage.addComputer(context, saved("OPEN", "10.0.0.9"));
        // A second save under the same name replaces the first, keeping the later address.
        ComputerStorage.addComputer(context, saved("OPEN", "10.0.0.10"));

        Map<String, DiscoveredServer> computers = ComputerStorage.getComputers(context);
        assertEquals(2, computers.size());
        assertTrue(computers.get("LOCKED").isPasswordProtected());
        assertFalse(computers.get("OPEN").isPasswordProtected());
        assertEquals("10.0.0.10", computers.get("OPEN").getIpAddress());
        assertFalse(computers.get("OPEN").isAutoDiscovered());
        assertEquals(Integer.valueOf(3), computers.get("OPEN").getMajorVersion());
    }
}
