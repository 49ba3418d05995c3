/*
 * Stores server passwords as "name:password" lines in a private app file and loads them into a map
 * keyed by server name. Saving appends a line. Deleting removes the file and re-saves every
 * remaining entry from the loaded map.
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

public class ServerCredentialManager {

	private static String FILENAME = "passwords";

	public static Map<String, String> getCredentials(Context context) {
		Map<String, String> serverCredentials = new HashMap<String, String>();
		try {
			FileInputStream fis = context.openFileInput(FILENAME);
			BufferedReader inputReader = new BufferedReader(new InputStreamReader(fis));

			String inputString;
			String[] tokens;

			while ((inputString = inputReader.readLine()) != null) {
				// Only lines that split into exactly two tokens are kept. A name or password
				// containing ":" is skipped, and so is an empty password, because "srv:" splits to
				// a single token once trailing empties are dropped.
				tokens = inputString.split(":");
				if (tokens.length == 2) {
					// When a server appears on several lines, the last line's password wins.
					serverCredentials.put(tokens[0], tokens[1]);
				}
			}
			inputReader.close();
		} catch (FileNotFoundException e) {
			// no file found : return empty map
		} catch (IOException e) {
			Log.e("PCRemoteLogCat", "Cannot save credentials");
		}
		return serverCredentials;
	}

	public static void saveServerCredentials(Context context, String server, String password) {
		Log.d("PCRemoteLogCat", "Saving credentials to file for " + server);

		try {
			// Appending never removes an older line for the same server. getCredentials still
			// returns the newest one because later lines overwrite earlier ones.
			FileOutputStream fos = context.openFileOutput(FILENAME, Context.MODE_APPEND);
			fos.write(server.getBytes());
			fos.write(":".getBytes());
			fos.write(password.getBytes());
			fos.write("\n".getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			Log.e("PCRemoteLogCat", "Error saving credentials " + e.getMessage());
		}
	}

	public static void deleteServerCredentials(Context context, String server) {
		Log.d("PCRemoteLogCat", "Removing server credentials: " + server);

		Map<String, String> credentials = getCredentials(context);
		// An unknown server leaves the file unchanged.
		if (credentials.containsKey(server)) {
			context.deleteFile(FILENAME);
			credentials.remove(server);
			// Re-saving from the map leaves exactly one line per remaining server, in HashMap
			// iteration order, which also drops any older duplicate lines.
			for (String availableServer : credentials.keySet()) {
				saveServerCredentials(context, availableServer, credentials.get(availableServer));
			}
			
		}
	}
}
