/*
 * Lists the saved computers and the servers that answer a discovery request, connects to a tapped
 * row and forgets a long-pressed one. A daemon thread runs discovery and feeds the adapter, whose
 * addServer is overridden to post each new row to the UI thread. connect runs on TaskManager: it
 * looks up a saved row again by name, then takes the password from the typed value, the stored
 * credentials or the Password screen. onConnectResult then reports on the UI thread. When the
 * Password screen is needed, the attempt ends and resumes from onActivityResult with the server
 * kept in pending.
 */
package pc.remote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import pc.remote.business.ServerAdapter;
import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.ConnectResult;
import pc.remote.business.constants.NetworkCategory;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.model.ConnectionResult;
import pc.remote.business.model.DiscoveredServer;
import pc.remote.business.storage.ComputerStorage;
import pc.remote.business.storage.ServerCredentialManager;
import pc.remote.business.tasks.TaskManager;

/**
 * Start of the app: lists the saved computers and the servers that answer discovery, connects to
 * the one tapped and forgets the one long-pressed.
 */
public class Discover extends ActionBarActivityBase {

	/**
	 * Servers answer any discovery request, so the request carries nothing else.
	 */
	private static final String DISCOVER_MESSAGE = "Discover";
	/**
	 * Request code that lets onActivityResult tell the Password screen's answer from any other
	 * result.
	 */
	private static final int PASSWORD_REQUEST = 1;

	/**
	 * Used by the list, the discovery thread and connect; rows are added and removed only on the
	 * UI thread.
	 */
	private ServerAdapter adapter;
	/**
	 * The server waiting for the Password screen's answer.
	 */
	private DiscoveredServer pending;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discover);

		// Discovery answers arrive on a network thread; the list changes on the UI thread only.
		adapter = new ServerAdapter() {
			@Override
			public void addServer(final DiscoveredServer server) {
				runOnUiThread(new Runnable() {
					public void run() {
						show(server);
					}
				});
			}

			private void show(DiscoveredServer server) {
				// super here is ServerAdapter's addServer, not the override above, so the row is
				// added without being posted again.
				super.addServer(server);
				notifyDataSetChanged();
			}
		};
		// Saved computers go in first, so they sit ahead of any server that answers later.
		adapter.addAllServers(ComputerStorage.getComputers(this).values());

		ListView list = (ListView) findViewById(R.id.serverList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap starts an attempt with no typed password and nothing to save.
				connect((DiscoveredServer) adapter.getItem(position), null, false);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				forget(position);
				// Returning true consumes the long press, so the row is not also treated as
				// tapped.
				return true;
			}
		});

		if (NetworkHandler.isNetworkAvailable(this)) {
			Thread discovery = new Thread(new Runnable() {
				public void run() {
					NetworkHandler.discover(DISCOVER_MESSAGE, null, adapter, Discover.this);
				}
			});
			// Daemon, so a discovery still running does not keep the process alive.
			discovery.setDaemon(true);
			discovery.start();
		} else {
			Toast.makeText(this, "No network connection", Toast.LENGTH_LONG).show();
		}
	}

	private void forget(final int position) {
		// Read before removal, because after removeItemAt the same position holds the next row.
		DiscoveredServer server = (DiscoveredServer) adapter.getItem(position);
		adapter.removeItemAt(position);
		adapter.notifyDataSetChanged();
		ComputerStorage.deleteComputer(this, server);
		// The stored password goes with the computer, so a computer later saved under that name
		// starts without one.
		ServerCredentialManager.deleteServerCredentials(this, server.getName());
	}

	/**
	 * Connects off the UI thread. A saved computer is looked for by name first, so that a changed
	 * address is used; a null password means none was typed for this attempt.
	 */
	private void connect(final DiscoveredServer server, final String typedPassword, final boolean savePassword) {
		TaskManager.submit(new Runnable() {
			public void run() {
				DiscoveredServer target = server;
				// An auto-discovered row already has a live address. A saved one is searched for
				// again by name, and its stored address is kept when nothing is found.
				if (!server.isAutoDiscovered()) {
					List<DiscoveredServer> found = NetworkHandler.discover(DISCOVER_MESSAGE, server.getName(), adapter,
							Discover.this);
					// discover stops at the named server, so it is the last one found
					if (found != null) {
						target = found.get(found.size() - 1);
					}
				}
				String password = typedPassword;
				// A typed password wins. The stored one is read only for a protected server, and
				// with neither one the Password screen is asked for and this attempt ends here.
				if (password == null && target.isPasswordProtected()) {
					password = ServerCredentialManager.getCredentials(Discover.this).get(target.getName());
					if (password == null) {
						askPassword(target);
						return;
					}
				}
				String message = MessageProducer.constructConnectMessage(target, password == null ? "" : password);
				// The last argument to connect is true only for a Domain network category.
				ConnectionResult result = NetworkHandler.connect(target, message,
						target.getNetworkCategory() == NetworkCategory.Domain);
				// A password is handed on to be stored only when the save box was ticked.
				onConnectResult(target, result, savePassword ? password : null);
			}
		});
	}

	private void askPassword(final DiscoveredServer server) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Set on the UI thread before the screen starts, so onActivityResult finds it.
				pending = server;
				startActivityForResult(new Intent(Discover.this, Password.class), PASSWORD_REQUEST);
			}
		});
	}

	private void onConnectResult(final DiscoveredServer server, final ConnectionResult result,
			final String passwordToSave) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (result == null) {
					Toast.makeText(Discover.this, "No answer from " + server.getName(), Toast.LENGTH_LONG).show();
				} else if (result.getConnectResult() == ConnectResult.Connected) {
					CurrentConnectedServer.setConnectedServer(result.getConnectedServer());
					// Saved with the address just used, so a re-found address replaces the stored
					// one.
					ComputerStorage.addComputer(Discover.this, server);
					if (passwordToSave != null) {
						ServerCredentialManager.saveServerCredentials(Discover.this, server.getName(), passwordToSave);
					}
					startActivity(new Intent(Discover.this, LandingPage.class));
				} else if (result.getConnectResult() == ConnectResult.AuthenticationFailure) {
					// The rejected password is deleted before asking again, so the next tap does
					// not retry it.
					ServerCredentialManager.deleteServerCredentials(Discover.this, server.getName());
					Toast.makeText(Discover.this, "Wrong password", Toast.LENGTH_LONG).show();
					askPassword(server);
				} else {
					Toast.makeText(Discover.this, "Cannot connect to " + server.getName() + ": "
							+ result.getConnectResult(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled Password screen is ignored, and the row can be tapped again.
		if (requestCode == PASSWORD_REQUEST && resultCode == RESULT_OK && pending != null) {
			connect(pending, data.getStringExtra("Password"), data.getBooleanExtra("SavePassword", false));
		}
	}
}
