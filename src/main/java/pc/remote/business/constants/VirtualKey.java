/*
 * Named keys covering navigation, editing and F1 to F12.
 */
package pc.remote.business.constants;

public enum VirtualKey {
    LeftWindows,
    Home,
    End,
    Back,
    PageUp,
    PageDown,
    Insert,
    Delete,
    Tab,
    Space,
    Escape,
    Enter,
    Left,
    Right,
    Up,
    Down,
    F1,
    F2,
    F3,
    F4,
    F5,
    F6,
    F7,
    F8,
    F9,
    F10,
    F11,
    F12,
    ;

    /**
     * Looks up by exact constant name, so "F5" gives F5; an unknown name throws
     * IllegalArgumentException.
     */
    public VirtualKey getFunctionKey(String key) {

        return VirtualKey.valueOf(key);
    }


}
