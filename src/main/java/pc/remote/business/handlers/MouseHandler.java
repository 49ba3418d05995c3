/*
 * Sends relative and absolute pointer moves, and mouse control actions, to the current server
 * through NetworkHandler, addressing moves by the server's IP address.
 */
package pc.remote.business.handlers;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.Control;

public class MouseHandler {

    public static void mouseMove(float x, float y) {
        // The move is skipped only when both deltas are exactly zero. A delta such as 0.6 still
        // passes and is truncated to 0 by the int cast, just as -1.9 becomes -1.
        if (x == 0.0f & y == 0.0f) {
            return;
        }
        String message = MessageProducer.constructMouseMoveMessage((int) x, (int) y);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getIpAddress(), message);
    }

    public static void mouseTo(float x, float y) {
        String message = MessageProducer.constructMouseToMessage((int) x, (int) y);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getIpAddress(), message);
    }

    public static void sendMouseControl(Control control) {
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(), CurrentConnectedServer.getConnectedServer().getIpAddress(), control);
    }
}
