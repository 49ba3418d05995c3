/*
 * Stand-in for the PC server that PC Remote controls. It is not that server: it speaks only what the
 * app's calls need, on 127.0.0.1 port 61314, and prints each command it is sent instead of acting
 * on the PC. Run it with `java stubs/PcServer.java NAME [PASSWORD]`; the tests start it in-process.
 *
 * UDP: a discovery request is answered "Discover|flag|NAME|3|21" (flag 2 when it has a password),
 * a Connect request "Connect|result|mac|NAME|3|21|6|1|0" (result 0 Connected when the password
 * sent is its own hashed as the app hashes it, or it has none, else 4 AuthenticationFailure).
 * TCP: "StreamScreen|0" gets a 16-byte header (image size, screen count, time) and a PNG of the time.
 */
package stubs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.imageio.ImageIO;

public class PcServer implements Closeable {

    static final int PORT = 61314;

    private final String name;
    private final String passwordHash;
    private final Consumer<String> commands;
    private final DatagramSocket udp;
    private final ServerSocket tcp;

    /** A null password lets every client connect; each command received goes to commands. */
    public PcServer(String name, String password, Consumer<String> commands) throws Exception {
        this.name = name;
        this.passwordHash = password == null ? null : hash(password);
        this.commands = commands;
        InetAddress local = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(new InetSocketAddress(local, PORT));
        tcp = new ServerSocket(PORT, 5, local);
        start(this::serveUdp);
        start(this::serveTcp);
    }

    /** The Password screen's hash: PBKDF2-HMAC-SHA1, 13 zero bytes of salt, 1000 rounds, 20 bytes, hex. */
    static String hash(String password) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), new byte[13], 1000, 160);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String decode(byte[] data) {
        return new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
    }

    private static byte[] encode(String text) {
        return Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
    }

    private void start(Runnable loop) {
        Thread thread = new Thread(loop);
        thread.setDaemon(true);
        thread.start();
    }

    private void serveUdp() {
        byte[] buffer = new byte[1024];
        while (!udp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                udp.receive(request);
                String text = decode(Arrays.copyOf(buffer, request.getLength()));
                String[] fields = text.split("\\|", -1);
                String answer = null;
                if (fields[0].equals("Discover")) {
                    answer = "Discover|" + (passwordHash == null ? 0 : 2) + "|" + name + "|3|21";
                } else if (fields.length > 4 && fields[1].equals("Connect")) {
                    int result = passwordHash == null || passwordHash.equals(fields[4]) ? 0 : 4;
                    answer = "Connect|" + result + "|00-00-00-00-00-00|" + name + "|3|21|6|1|0";
                } else {
                    commands.accept(text);
                }
                if (answer != null) {
                    byte[] reply = encode(answer);
                    udp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                if (!udp.isClosed()) {
                    System.err.println("Bad request: " + e);
                }
            }
        }
    }

    private void serveTcp() {
        while (!tcp.isClosed()) {
            try (Socket client = tcp.accept()) {
                String line = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                if (line == null || !decode(line.getBytes(StandardCharsets.US_ASCII)).startsWith("StreamScreen")) {
                    continue;
                }
                String time = new SimpleDateFormat("hh:mm:ss a", Locale.US).format(new Date());
                byte[] image = screenshot(time);
                // the frame goes in one write: the app reads header and time with one read each
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(frame);
                out.writeInt(image.length);
                out.writeByte(1);
                out.write(time.getBytes(StandardCharsets.US_ASCII));
                out.write(image);
                client.getOutputStream().write(frame.toByteArray());
            } catch (IOException e) {
                if (!tcp.isClosed()) {
                    System.err.println("Screen request failed: " + e);
                }
            }
        }
    }

    private static byte[] screenshot(String time) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0, 90, 160));
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 32));
        g.drawString(time, 40, 110);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    @Override
    public void close() throws IOException {
        udp.close();
        tcp.close();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubs/PcServer.java NAME [PASSWORD]");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        new PcServer(args[0], args.length > 1 ? args[1] : null, text -> {
            System.out.println(text);
            System.out.flush();
        });
        System.out.println(args[0] + " listening on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }
}
