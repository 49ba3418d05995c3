/*
 * Builds the pipe-separated text messages sent to the PC. Most start with the connected server's
 * name, read from CurrentConnectedServer, then a command word and its arguments, so those methods
 * need a server to be set first. The connect message takes its server as a parameter instead, and
 * the screen-stream message carries no name. Values are joined exactly as given, with nothing
 * escaped.
 */
package pc.remote.business.common;

import android.os.Build;

import java.util.UUID;

import pc.remote.business.constants.ConnectRequestFlag;
import pc.remote.business.model.Server;

public class MessageProducer {

	/**
	 * Taken from the JVM's line.separator property.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Produces four labeled lines (manufacturer, device, model and release) separated by
	 * LINE_SEPARATOR, with no separator after the last.
	 */
	public static String constructBuildSpec() {
    	String connect = new String();
    	connect += "Manufacturer: ";
    	connect += Build.MANUFACTURER;
    	connect += LINE_SEPARATOR;
    	connect += "Device: ";
    	connect += Build.DEVICE;
    	connect += LINE_SEPARATOR;
    	connect += "Model: ";
    	connect += Build.MODEL;
    	connect += LINE_SEPARATOR;
    	connect += "Release: ";
    	connect += Build.VERSION.RELEASE;
    	return connect;
    }
	
	/**
	 * The layout is name|Connect|major|minor|password|model|phone flag|UUID; for example, server
	 * "PC1" at version 3.21 with password "x" starts "PC1|Connect|3|21|x|". A fresh random UUID
	 * makes each connect message unique.
	 */
	public static String constructConnectMessage(final Server s, final String pwd) {
    	String connect = new String();
    	connect += s.getName();
    	connect += "|";
    	connect += "Connect";
    	connect += "|";
    	connect += s.getMajorVersion();
    	connect += "|";
    	connect += s.getMinorVersion();
    	connect += "|";
    	connect += pwd;
    	connect += "|";
    	connect += Build.MODEL;
    	connect += "|";
    	
    	connect += ConnectRequestFlag.Phone.value;
    	connect += "|";
    	connect += UUID.randomUUID(); 
    	return connect;
    }
	
	public static String contructCommandSetFocus(final String windowsTitle, final String windowsClass) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		// A non-null class selects CommandSetWindowFocus with both title and class; a null class
		// sends CommandSetFocus with the title alone.
		if (windowsClass != null) {
			input += "CommandSetWindowFocus";
			input += "|";
			input += windowsTitle;
			input += "|";
			input += windowsClass;
		} else {
			input += "CommandSetFocus";
			input += "|";
			input += windowsTitle;
		}
		return input;
	}
	
	public static String contructCommandKeyStrokes(final String windowsTitle, final String windowsClass) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += "KeyStrokes";
		input += "|";
		input += windowsTitle;
		input += "|";
		input += windowsClass;
		return input;
	}
	
	/**
	 * One to four key codes always yield four fields after KeyStrokes, written in decimal and
	 * padded with "0"; (17, 65) gives "name|KeyStrokes|17|65|0|0". With five or more codes only
	 * the first is written, and with none hex[0] throws.
	 */
	public static String constructKeyStrokesMessage(final Integer... hex) {
		int length = hex.length;
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += "KeyStrokes";
		input += "|";
		
		input += hex[0];
		if (length == 1) {
			input += "|";
			input += "0";
			input += "|";
			input += "0";
			input += "|";
			input += "0";
		}
		if (length == 2) {
			input += "|";
			input += hex[1];
			input += "|";
			input += "0";	
			input += "|";
			input += "0";
		}
		if (length == 3) {
			input += "|";
			input += hex[1];
			input += "|";
			input += hex[2];
			input += "|";
			input += "0";
		}
		if (length == 4) {
			input += "|";
			input += hex[1];
			input += "|";
			input += hex[2];
			input += "|";
			input += hex[3];
		}
		return input;
	}
	
	
	public static String constructKeyPressedMessage(final String generalKeys, final String text) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += "KeyPressed";
		input += "|";
		// A null key prefix writes nothing; the prefix and text are joined with no separator, so
		// prefix "K" and text "a" give "name|KeyPressed|Ka".
		if (generalKeys != null) {
			input += generalKeys;
		}
		input += text;
		return input;
	}
	
	public static String constructInputMessage(final String message) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += message;
		return input;
	}
	
	public static String constructCommandOpenApplication(final String applicationName) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += "CommandOpenApplication";
		input += "|";
		input += applicationName;
		return input;
	}
	
	public static String constructCommandPowerShutdown(final int seconds) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += "CommandPowerShutdown";
		input += "|";
		input += seconds;
		return input;
	}

	/**
	 * For example, (5, -3) gives "name|MouseMove|5|-3"; MouseTo below uses the same layout under
	 * its own command word.
	 */
	public static String constructMouseMoveMessage(final int dx, final int dy) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += "MouseMove";
		input += "|";
		input += dx;
		input += "|";
		input += dy;
		return input;
	}
	
	public static String constructMouseToMessage(final int dx, final int dy) {
		String input = new String();
		input += CurrentConnectedServer.getConnectedServer().getName();
		input += "|";
		input += "MouseTo";
		input += "|";
		input += dx;
		input += "|";
		input += dy;
		return input;
	}
	
	/**
	 * The only builder that omits the server name; it always returns "StreamScreen|0".
	 */
	public static String contructPCScreenMessage() {
		String input = new String();
		input += "StreamScreen";
		input += "|";
		input += "0"; 
		return input;
	}

}
