/*
 * Mouse and pointer gestures, such as moves, clicks, presses and pinches.
 */
package pc.remote.business.constants;

public enum MouseAction {
    Move(),
    MoveTo(),
    Click(),
    Up(),
    Down(),
    LeftUp(),
    LeftDown(),
    Left(),
    Right(),
    PinchIn(),
    PinchOut(),
    RightClick();

}
