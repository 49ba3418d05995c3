/*
 * Turns client keyboard and gesture actions into command strings and sends them to the currently
 * connected server. Most methods build a SendKeys-style key text (from KeyMapper, a literal
 * shortcut, or escaped user text), wrap it with MessageProducer.constructKeyPressedMessage and
 * pass it to NetworkHandler.sendCommand, addressed by the server's name. The charm and app-switch
 * methods instead build a virtual-key stroke message from numeric key codes. The sending methods
 * look up the target through CurrentConnectedServer at call time, except showAppBar, which takes
 * the server as a parameter. The class keeps no state of its own.
 */
package pc.remote.business.handlers;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.VirtualKey;
import pc.remote.business.model.ConnectedServer;
import pc.remote.business.model.GeneralKeys;

public class KeyboardHandler {


    /**
     * Builds the SendKeys modifier prefix from the pressed modifier flags in a fixed order: Alt,
     * Ctrl, Shift, then Windows. For example, Alt and Shift down gives "%+", and Ctrl with Windows
     * gives "^{WIN}". A null argument or no flags set gives an empty string, not null.
     */
    public static String computeSpecialKey(GeneralKeys keys) {
        String specialKeys = new String();

        if (keys == null) {
            return specialKeys;
        }

        if (keys.isAltDown()) {
            specialKeys += "%";
        }
        if (keys.isCtrlDown()) {
            specialKeys += "^";
        }
        if (keys.isShiftDown()) {
            specialKeys += "+";
        }
        if (keys.isWinPlusDown()) {
            specialKeys += "{WIN}";
        }

        return specialKeys;
    }

    /**
     * Escapes each SendKeys special character by wrapping it in braces, so it is typed literally
     * instead of acting as a modifier or grouping; for example "a+(b)" becomes "a{+}{(}b{)}".
     * Other characters pass through unchanged, and a null input throws NullPointerException from
     * toCharArray.
     */
    public static String format(String input) {
        String output = new String();
        for(char chr : input.toCharArray()) {
            switch (chr) {
                case '+':
                    output += "{+}";
                    break;
                case '^':
                    output += "{^}";
                    break;
                case '%':
                    output += "{%}";
                    break;
                case '~':
                    output += "{~}";
                    break;
                case '(':
                    output += "{(}";
                    break;
                case ')':
                    output += "{)}";
                    break;
                // Braces are escaped too, because otherwise user text such as "{enter}" would be
                // read as a named key.
                case '{':
                    output += "{{}";
                    break;
                case '}':
                    output += "{}}";
                    break;
                default:
                    output += chr;
                    break;
            }
        }
        return output;
    }


    /**
     * Only the typed text goes through format. The modifier prefix stays unescaped so SendKeys
     * still reads % ^ + as held keys, while escaping the text keeps a literal '+' in it from
     * turning into Shift.
     */
    public static void handleKeys(GeneralKeys specialKey, String message) {
        String input = MessageProducer.constructKeyPressedMessage(computeSpecialKey(specialKey), format(message));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendTextAsKeyPressed(String message) {
        // The text is not passed through format here, so any SendKeys special characters in
        // message keep their control meaning; null is passed as the modifier part.
        String input = MessageProducer.constructKeyPressedMessage(null, message);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendTextAsKeyStrokes(String message) {
        // The message goes to the server exactly as given, with no MessageProducer wrapping and no
        // escaping.
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), message);
    }

    public static void sendBackSpace() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Back));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendTab(GeneralKeys specialKey) {
        // Tab is the one named-key method here that honours modifiers, so with Shift down the
        // prefix "+" is sent together with "{tab}".
        String input = MessageProducer.constructKeyPressedMessage(computeSpecialKey(specialKey), KeyMapper.get(VirtualKey.Tab));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendEsc() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Escape));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendLeft() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Left));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendRight() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Right));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendThreeFingersHorizontalScrollRight() {
        //TODO : Inconsistent
        String keyToSend = "%{right}";
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), keyToSend);
    }

    public static void sendThreeFingersHorizontalScrollLeft() {
        //TODO : Inconsistent
        String keyToSend = "%{left}";
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), keyToSend);
    }

    public static void sendUp() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Up));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getIpAddress(), input);
    }


    public static void sendDown(){
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Down));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendPgUp() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.PageUp));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendPgDown() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.PageDown));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendEnter() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Enter));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendHome() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Home));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendInsert() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Insert));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendDelete() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.Delete));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendEnd() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.End));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendWindowsKey() {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(VirtualKey.LeftWindows));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    /**
     * KeyMapper covers only F1 to F12 among function keys; any VirtualKey outside its switch sends
     * an empty key text.
     */
    public static void sendFnKey(VirtualKey fn) {
        String input = MessageProducer.constructKeyPressedMessage(null, KeyMapper.get(fn));
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void pinchIn() {
        // The pinch gestures are sent as Ctrl plus minus here and Ctrl plus equals in pinchOut,
        // shortcuts many applications use to zoom out and in.
        String input = MessageProducer.constructKeyPressedMessage(null, "^-");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void pinchOut() {
        String input = MessageProducer.constructKeyPressedMessage(null, "^=");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendCut() {
        // Cut, copy and paste are the Ctrl+X, Ctrl+C and Ctrl+V shortcuts, written with ^ for
        // Ctrl.
        String input = MessageProducer.constructKeyPressedMessage(null, "^x");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendCopy() {
        String input = MessageProducer.constructKeyPressedMessage(null, "^c");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendPaste() {
        String input = MessageProducer.constructKeyPressedMessage(null, "^v");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void closeApplication() {
        // Alt+F4 in SendKeys notation, which closes the foreground window on Windows.
        String input = MessageProducer.constructKeyPressedMessage(null, "%{f4}");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void showCharm() {
        // Only this charm is gated on Windows 8, so on other servers the call sends nothing. The
        // other charm methods below send their strokes without that check.
        if (CurrentConnectedServer.getConnectedServer().isWindows8()) {
            // Virtual-key codes: 0x5B is the left Windows key
            String input = MessageProducer.constructKeyStrokesMessage(0x5B, 0x43);
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        }
    }

    public static void showSearchCharm() {
        // The second code is combined with the Windows key in one virtual-key stroke message; each
        // charm method differs only in that second code.
        String input = MessageProducer.constructKeyStrokesMessage(0x5B, 0x51);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void showDeviceCharm() {
        String input = MessageProducer.constructKeyStrokesMessage(0x5B, 0x4B);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void showShareCharm() {
        String input = MessageProducer.constructKeyStrokesMessage(0x5B, 0x48);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void showSettingsCharm() {
        String input = MessageProducer.constructKeyStrokesMessage(0x5B, 0x49);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    /**
     * Unlike the other methods, this one sends to the server it is given rather than the current
     * one from CurrentConnectedServer, and only when that server reports Windows 8.
     */
    public static void showAppBar(ConnectedServer connectedServer) {
        if (connectedServer.isWindows8()) {
            String input = MessageProducer.constructKeyStrokesMessage(0x5B, 0x5A);
            NetworkHandler.sendCommand(connectedServer.getName(), input);
        }
    }

    public static void switchApplication() {
        // Windows 8 servers get a three-code virtual-key stroke, while other servers get
        // Ctrl+Alt+Tab as SendKeys text.
        if (CurrentConnectedServer.getConnectedServer().isWindows8()) {
            String input = MessageProducer.constructKeyStrokesMessage(0x5B, 0xA2, 0x09);
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        } else {
            String input = MessageProducer.constructKeyPressedMessage(null, "^%{tab}");
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        }
    }


    public static void closeTab() {
        String input = MessageProducer.constructKeyPressedMessage(null, "^w");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void newTab() {
        String input = MessageProducer.constructKeyPressedMessage(null, "^t");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void switchTab() {
        // Ctrl+Tab moves to the next tab; closeTab and newTab above use Ctrl+W and Ctrl+T.
        String input = MessageProducer.constructKeyPressedMessage(null, "^{tab}");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public static void sendSpace() {
        // A literal space is sent rather than the "{space}" token that KeyMapper has for
        // VirtualKey.Space.
        String input = MessageProducer.constructKeyPressedMessage(null, " ");
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }
}
