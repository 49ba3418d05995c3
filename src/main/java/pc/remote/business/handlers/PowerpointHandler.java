/*
 * Turns presentation actions into key presses on the connected computer: some go through
 * KeyboardHandler, others build a key-pressed message and pass it to NetworkHandler.sendCommand,
 * which sends one UDP datagram to the connected server's address. A server must be connected
 * first, because each method reads CurrentConnectedServer at call time.
 */
package pc.remote.business.handlers;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.VirtualKey;

public class PowerpointHandler {

    public static void toggleBlankScreen(){
        String blackMessage = MessageProducer.constructKeyPressedMessage(null, "b");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), blackMessage);
    }

    public static void startSlideshow() {
        KeyboardHandler.sendFnKey(VirtualKey.F5);
    }
    
    public static void stopSlideshow() {
        // This is the same message that hidePen sends, and it goes out before the Esc key press
        // from KeyboardHandler.
        String endSlide = MessageProducer.constructKeyPressedMessage(null, "^a");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), endSlide);
        KeyboardHandler.sendEsc();
    }

    public static void showPen() {
        String penOn = MessageProducer.constructKeyPressedMessage(null, "^p");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), penOn);
    }

    public static void hidePen() {
        String penOff = MessageProducer.constructKeyPressedMessage(null, "^a");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), penOff);
    }

    public static void nextSlide() {
        KeyboardHandler.sendRight();
    }
    
    public static void previousSlide() {
        KeyboardHandler.sendLeft();
    }
}
