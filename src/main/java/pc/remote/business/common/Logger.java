/*
 * Writes debug, warning and error lines to the Android log under one shared tag, each prefixed
 * with the current date and a colon.
 */
package pc.remote.business.common;

import android.util.Log;

import java.util.Date;

public class Logger {
	
	public static void debug(final String message) {
    	Log.d("PCRemoteLogCat", new Date() + ":" + message);
	}
	
	public static void warn(final String message) {
		Log.w("PCRemoteLogCat", new Date() + ":" + message);
	}
	
	public static void error(final String message) {
		Log.e("PCRemoteLogCat", new Date() + ":" + message);
	}
}
