/*
 * Runs a PcServer named PC1 for the tests and collects, in order, each command it receives.
 * Helpers report a Wi-Fi connection on the shadow ConnectivityManager and connect to the server
 * the way Discover does. Another helper runs the main looper until a condition holds, which is how
 * tests see work that background threads post to the UI.
 */
package pc.remote;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.Closeable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.ConnectResultFlag;
import pc.remote.business.constants.NetworkCategory;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.model.DiscoveredServer;
import stubs.PcServer;

/**
 * The stand-in PC server "PC1" on 127.0.0.1:61314, and what reached it, for the tests.
 */
class Peer implements Closeable {

    /**
     * Filled by the server's callback and drained by next, which can wait on it for a command.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    private final PcServer server;

    Peer(String password) throws Exception {
        // Tests pass null for a server that connects without a password and a value for one that
        // asks for it.
        server = new PcServer("PC1", password, received::add);
    }

    /** The next command the PC received. */
    String next() throws InterruptedException {
        // Waits up to five seconds, so a command that never arrives fails the test instead of
        // hanging it.
        String command = received.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing reached the PC", command);
        return command;
    }

    @Override
    public void close() {
        // Errors while closing are swallowed, so cleanup in @After cannot fail a test.
        try {
            server.close();
        } catch (Exception ignored) {
        }
    }

    /** Connects to the stand-in the way Discover does. */
    static Peer connected() throws Exception {
        Peer peer = new Peer(null);
        // The record is connected with an empty password and without the Domain flag; the server
        // in the result becomes the current connected server.
        DiscoveredServer pc = new DiscoveredServer("PC1", "127.0.0.1", true, null, false, null,
                NetworkCategory.Private, 3, 21, -1L, ConnectResultFlag.None, 61315, 0, 0);
        CurrentConnectedServer.setConnectedServer(
                NetworkHandler.connect(pc, MessageProducer.constructConnectMessage(pc, ""), false).getConnectedServer());
        return peer;
    }

    static void wifiUp(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports Wi-Fi as connected so Discover's network check passes; the no-network test shows
        // the result of leaving this out.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the UI thread until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted UI work each round, so rows and toasts from worker threads appear.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives up after ten seconds, checking every 20 ms.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
