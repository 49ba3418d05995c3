package pc.remote.business.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pc.remote.business.ServerAdapter;
import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.Encoder;
import pc.remote.business.common.Logger;
import pc.remote.business.common.Parser;
import pc.remote.business.constants.Control;
import pc.remote.business.model.ConnectionResult;
import pc.remote.business.model.DiscoveredServer;
import pc.remote.business.model.PCScreen;
import pc.remote.business.storage.ComputerStorage;

public class NetworkHandler {

	public static final String MULTICAST_IP = "224.13.13.13";
	// The system property pc.remote.multicast points discovery elsewhere, e.g. at this machine.
	private static final String DISCOVERY_IP = System.getProperty("pc.remote.multicast", MULTICAST_IP);
	private static final int PORT = 61314;
	public static final int CLOUD_PORT_CLIENT = 61316;
	public static final int CLOUD_PORT_SERVER = 61315;
	private static final int OPTIMIZED_BYTE_SIZE = 32000;
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int MAX_LEN = 1024;
	private static final int SCREEN_HEADER_FILESIZE = 5;
	private static final int SCREEN_HEADER_TIMESTAMP = 11;
	public static final String PIPE = "|";
	private static byte[] screenImageBuffer = null;

	/**
	 * Discover all the servers in current network
	 * @param  input the discover message to be sent
	 * @param  connect name of the server to stop at, or null to keep listening without a timeout
	 * @return list of all the servers found as a result, or null on error
	 * @see    ServerAdapter
	 */
	public static List<DiscoveredServer> discover(String input, String connect, ServerAdapter arrAdapter, Context context) {

		byte[] message = Encoder.encode(input);

		DatagramSocket s = null;
		List<DiscoveredServer> servers = new ArrayList<DiscoveredServer>();

		try {

			InetAddress group = InetAddress.getByName(DISCOVERY_IP);
			s = new MulticastSocket();

			DatagramPacket hi = new DatagramPacket(message, message.length,
					group, PORT);

			s.send(hi);

			if (connect != null)
				s.setSoTimeout(CONNECT_TIMEOUT);

			byte[] buf = new byte[MAX_LEN];
			DatagramPacket recv = new DatagramPacket(buf, buf.length);

			Logger.debug("Discover packet sent.");

			do {
				s.receive(recv);
				// Only this answer's bytes: a shorter answer leaves the end of an earlier one in buf.
				String result = Encoder.decode(Arrays.copyOf(buf, recv.getLength()));
				Logger.debug("Discover packet received: " + result);

				if (result != null && result.startsWith("Discover")) {
					DiscoveredServer server = Parser.parseDiscoveredServer(result, recv);
					arrAdapter.addServer(server);
					servers.add(server);
					if ((connect != null) && connect.equalsIgnoreCase(server.getName())) {
						return servers;
					} else if (server.isPasswordProtected()) {
						String password = ComputerStorage.getPassword(context, server.getName());
						server.setPassword(password);
					}
				}

			} while (true);

		} catch (Exception e) {
			Logger.warn("Error in discovery " + e.getMessage());
			servers = null;

		} finally {
			if (s != null) {
				s.close();
			}
		}

		return servers;

	}

	/**
	 * Connect to server
	 * 
	 * @param server
	 *            the server which is to be connected to
	 * @param input
	 *            the connect message to be sent
	 * @param useMulticast
	 *            flag for sending the connect message to the multicast group instead of the server address
	 * @return The parsed connect response, or null if none was received
	 */
	public static ConnectionResult connect(DiscoveredServer server, String input, boolean useMulticast) {
		DatagramSocket s = null;
		ConnectionResult result = null;
		try {
			InetAddress group ;
			if(useMulticast){
				group = InetAddress.getByName(DISCOVERY_IP);
			}else{
				group = InetAddress.getByName(server.getIpAddress()); 
			}
			
			s = new DatagramSocket();
			byte[] message = Encoder.encode(input);
			DatagramPacket hi = new DatagramPacket(message, message.length, group, PORT);

			s.setSoTimeout(CONNECT_TIMEOUT);
			s.send(hi);

			byte[] buf = new byte[MAX_LEN];
			DatagramPacket recv = new DatagramPacket(buf, buf.length);

			s.receive(recv);
			String resultString = Encoder.decode(buf);

			Logger.debug("Connect packet received: " + resultString);

			if (resultString != null && resultString.startsWith("Connect")) {
				result = Parser.parseConnectedServer(server, resultString);
			}

		} catch (Exception e) {
			// no response or failure: result stays null
		} finally {
			if (s != null) {
				s.close();
			}
		}

		return result;
	}

	/**
	 * Send command to the currently connected server
	 * 
	 * @param server
	 *            the server name, used for logging
	 * @param input
	 *            the command message to be sent
	 */
	public static void sendCommand(String server, String input) {
		DatagramSocket s = null;
		try {
			InetAddress group = InetAddress.getByName(CurrentConnectedServer.getConnectedServer().getIpAddress());
			s = new DatagramSocket();
			byte[] message = Encoder.encode(input);
			DatagramPacket hi = new DatagramPacket(message, message.length,
					group, PORT);
			s.send(hi);

		} catch (Exception e) {
			Logger.error("Error in sendCommand to server " + server + " with input " + input
					+ e);
		} finally {
			if (s != null) {
				s.close();
			}
		}

	}

	public static void sendControl(String server, String ipAddress, Control control){
		String input = constructControlMessage(server, control);
        sendCommand(ipAddress, input);
	}

	public static PCScreen screenPC(String server, String input) {
		Socket s = null;
		PCScreen display = new PCScreen();
		try {
			s = new Socket(server, PORT);
			s.setSoTimeout(CONNECT_TIMEOUT);
			byte[] message = Encoder.encode(input);

			DataOutputStream outToServer = new DataOutputStream(
					s.getOutputStream());

			DataInputStream inFromServer = new DataInputStream(s.getInputStream());

			outToServer.write(message);

			// header: 4 bytes image size followed by 1 byte screen count
			byte[] screenshotSize = new byte[SCREEN_HEADER_FILESIZE];
			// readFully throws at the end of the stream, so a short header gives no screen
			inFromServer.readFully(screenshotSize, 0, screenshotSize.length);

			Long imageSize;

			imageSize = readLength(screenshotSize);
			display.setFileSize(imageSize);
			display.setScreenCount(screenshotSize[4]);

			byte[] screenshotTime = new byte[SCREEN_HEADER_TIMESTAMP];
			inFromServer.readFully(screenshotTime, 0, screenshotTime.length);
			display.setScreenshotTime(new String(screenshotTime));

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			Long remaining = display.getFileSize();

			int numRead = 0;
			if (screenImageBuffer == null) {
				screenImageBuffer = new byte[OPTIMIZED_BYTE_SIZE];
			}

			while (remaining > 0) {
				numRead = (int) Math.min(remaining, OPTIMIZED_BYTE_SIZE);
				numRead = inFromServer.read(screenImageBuffer, 0, numRead);
				remaining = remaining - numRead;
				bos.write(screenImageBuffer, 0, numRead);
			}

			bos.flush();

			byte[] imageBuffer = bos.toByteArray();
			Bitmap bitMap = BitmapFactory.decodeByteArray(imageBuffer, 0,
					imageBuffer.length);
			display.setImage(bitMap);
			bos.close();

		} catch (Exception e) {
			Logger.error("Error in screenPC : " + e);
			display = null;

		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					Logger.error("Error in screenPC closing socket : " + e);

				}
			}
		}
		return display;
	}

	/**
	 * Reads a big-endian unsigned 32-bit length from the first four bytes of the header.
	 */
	public static Long readLength(byte[] header) {
		Long length = 0L;
		for (int j = 0; j < 4; j++) {
			length = length << 8;
			length += header[j] & 0xFF;
		}
		return length;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm =
				(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean haveConnectedWifi = false;
		boolean haveConnectedEthernet = false;
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getType() == ConnectivityManager.TYPE_WIFI)
				if (ni.isConnected())
					haveConnectedWifi = true;
			if(ni.getType() == ConnectivityManager.TYPE_ETHERNET){
				if(ni.isConnected()){
					haveConnectedEthernet = true;
				}
			}
		}
		return haveConnectedWifi || haveConnectedEthernet;
	}

	private static String constructControlMessage(String serverName, Control control){
		String input = new String();
		input += serverName;
		input += NetworkHandler.PIPE;
		input += "Control";
		input += NetworkHandler.PIPE;
		input += control.ordinal();
		return input;
	}

}
