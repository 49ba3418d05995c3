/*
 * Slide-show commands: step back or forward, start, or stop.
 */
package pc.remote.business.constants;

public enum Powerpoint {
    PreviousSlide(),
    NextSlide(),
    Play(),
    Stop();

}
