/*
 * Translates a VirtualKey into the text token that SendKeys-style input expects, so callers such
 * as KeyboardHandler can wrap it in a key-pressed message. The mapping is a fixed switch with no
 * state: named keys become brace-enclosed tokens, and unmapped keys become an empty string.
 */
package pc.remote.business.handlers;

import pc.remote.business.constants.VirtualKey;

/**
 * Maps key to SendKeys format
 * <p/>
 */
public class KeyMapper {

    /**
     * Returns the token for key; for example F5 gives "{f5}" and Back gives "{backspace}". Passing
     * null throws NullPointerException, as any switch on a null enum does.
     */
    public static String get(VirtualKey key) {
        String pressedKey;
        switch (key) {
            case LeftWindows:
                // In SendKeys notation ^ is Ctrl, so the Windows key is produced as Ctrl+Esc
                // rather than as a dedicated token.
                pressedKey = "^{esc}";
                break;
            case Home:
                pressedKey = "{home}";
                break;
            case End:
                pressedKey = "{end}";
                break;
            case Back:
                pressedKey = "{backspace}";
                break;
            case PageUp:
                pressedKey = "{pgup}";
                break;
            case PageDown:
                pressedKey = "{pgdn}";
                break;
            case Insert:
                pressedKey = "{ins}";
                break;
            case Delete:
                pressedKey = "{del}";
                break;
            case Tab:
                pressedKey = "{tab}";
                break;
            case Space:
                pressedKey = "{space}";
                break;
            case Escape:
                pressedKey = "{esc}";
                break;
            case Enter:
                pressedKey = "{enter}";
                break;
            case Left:
                pressedKey = "{left}";
                break;
            case Right:
                pressedKey = "{right}";
                break;
            case Up:
                pressedKey = "{up}";
                break;
            case Down:
                pressedKey = "{down}";
                break;
            case F1:
                pressedKey = "{f1}";
                break;
            case F2:
                pressedKey = "{f2}";
                break;
            case F3:
                pressedKey = "{f3}";
                break;
            case F4:
                pressedKey = "{f4}";
                break;
            case F5:
                pressedKey = "{f5}";
                break;
            case F6:
                pressedKey = "{f6}";
                break;
            case F7:
                pressedKey = "{f7}";
                break;
            case F8:
                pressedKey = "{f8}";
                break;
            case F9:
                pressedKey = "{f9}";
                break;
            case F10:
                pressedKey = "{f10}";
                break;
            case F11:
                pressedKey = "{f11}";
                break;
            case F12:
                pressedKey = "{f12}";
                break;
            // Any VirtualKey constant not listed above yields an empty string rather than an
            // error, so a caller ends up sending an empty key text instead of failing.
            default:
                pressedKey = "";
                break;
        }
        return pressedKey;
    }
}
