/*
 * Persists saved computers in a private app file, one DiscoveredServer.toString line per computer,
 * and loads them into a map keyed by name. addComputer appends a line unless an entry with the
 * same name and the same IP already exists. deleteComputer rewrites the file by deleting it and
 * re-adding each remaining computer through addComputer. Every call rereads the file, so no state
 * is cached between calls.
 */
package pc.remote.business.storage;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import pc.remote.business.model.DiscoveredServer;

/**
 * Class to hold locally saved computers data
 */
public class ComputerStorage {

	private static String FILENAME = "computers";

	public static Map<String, DiscoveredServer> getComputers(Context context) {
		Map<String, DiscoveredServer> computerList = new HashMap<String, DiscoveredServer>();
		try {
			FileInputStream fis = context.openFileInput(FILENAME);
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(fis));

			String inputString;
			DiscoveredServer computer;

			// When two lines share a name, the later one replaces the earlier one in the map. An
			// unchecked exception from fromString on a malformed line is not caught here and
			// leaves this method.
			while ((inputString = inputReader.readLine()) != null) {
				computer = DiscoveredServer.fromString(inputString);
				computerList.put(computer.getName(), computer);
			}
			inputReader.close();
		} catch (FileNotFoundException e) {
			// no file found : return empty map
		} catch (IOException e) {
			Log.e("PCRemoteLogCat", "Error reading computers");
		}
		// A missing file yields an empty map. A read error yields whatever lines were parsed
		// before it.
		return computerList;
	}

	public static void addComputer(Context context, DiscoveredServer computer) {
		String key = computer.getName();
		Log.d("PCRemoteLogCat", "Saving computer : " + key);
		try {
			Map<String, DiscoveredServer> computers = getComputers(context);
			// This changes the caller's object, but the flag itself is not part of the saved line.
			computer.setAutoDiscovered(false);
			if (computers.containsKey(key)) {
				DiscoveredServer storedComputer = computers.get(key);
				// The IP comparison ignores case. The same name with the same IP returns early, so
				// fields such as versions or the port are not updated in storage.
				if (storedComputer.getIpAddress().equalsIgnoreCase(computer.getIpAddress())) {
					Log.d("PCRemoteLogCat", "No need to add computer. Already present.");
					return;
				} else {
					Log.d("PCRemoteLogCat", "IP Address don't match. Storage has "
							+ storedComputer.getIpAddress() + " while current computer has "
							+ computer.getIpAddress());
					// stored entry has a different IP, remove it before saving the new one
					deleteComputer(context, computer);

				}
			}

			// MODE_APPEND creates the file if it is absent and adds at its end. The newline keeps
			// each entry on its own line for readLine.
			FileOutputStream fos = context.openFileOutput(FILENAME, Context.MODE_APPEND);
			fos.write(computer.toString().getBytes());
			fos.write("\n".getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			Log.e("PCRemoteLogCat", "Error adding computer " + e.getMessage());
		}
	}

	public static void deleteComputer(Context context, DiscoveredServer computer) {
		String key = computer.getName();
		Log.d("PCRemoteLogCat", "Removing computer : " + key);

		Map<String, DiscoveredServer> servers = getComputers(context);
		// If the name is absent, the file is left untouched.
		if (servers.containsKey(key)) {
			servers.remove(key);
			context.deleteFile(FILENAME);
			// Each addComputer call rereads the partly rebuilt file. Because map keys are unique,
			// none of them takes the early-return branch, and entries end up in HashMap iteration
			// order.
			for (String availableServer : servers.keySet()) {
				DiscoveredServer data = servers.get(availableServer);
				addComputer(context, data);
			}
		}
	}

	public static String getPassword(Context context, String name) {
		Map<String, DiscoveredServer> computers = getComputers(context);
		DiscoveredServer server = computers.get(name);
		// The returned value is field 3 of the stored line, which is either "(password)" or empty.
		return server != null ? server.getPassword() : null;
	}

}
