/*
 * Keyboard actions a client can request; GeneralKeysFragment sends Backspace and Enter through
 * KeyboardAssist when those keys go down.
 */
package pc.remote.business.constants;

public enum KeyboardAction {
    Tab,
    Esc,
    Up,
    Down,
    PageUp,
    PageDown,
    Left,
    Right,
    Enter,
    Fn,
    Backspace,
    Space,
    Windows,
    Home,
    End,
    Insert,
    Delete,
    KeyPressed,
    KeyPressedCommand,
    KeyStrokes,
    Cut,
    Copy,
    Paste,
    SwitchApp,
    CloseApp,
    SwitchTab,
    NewTab,
    CloseTab;
}
