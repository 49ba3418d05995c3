/*
 * Common contract implemented by the player adapters: eight supports flags describe which commands
 * an adapter handles, eleven command methods carry them out, and getTitle names the adapter.
 */
package pc.remote.media;

import pc.remote.business.exceptions.NotImplementedException;

public interface Media {
    boolean supportsPlay();
    boolean supportsPause();
    boolean supportsTrackMove();
    boolean supportsRewind();
    boolean supportsForward();
    boolean supportsFullScreen();
    boolean supportsChannels();
    boolean supportsRecord();

    /**
     * Every command may throw NotImplementedException, so callers should consult the matching
     * supports flag before calling.
     */
    void play() throws NotImplementedException;
    void pause() throws NotImplementedException;
    void stepRewind() throws NotImplementedException;
    void rewind() throws NotImplementedException;
    void forward() throws NotImplementedException;
    void stepForward() throws NotImplementedException;
    void fullScreen() throws NotImplementedException;
    void channelPlus() throws NotImplementedException;
    void channelMinus() throws NotImplementedException;
    void startRecord() throws NotImplementedException;
    void stopRecord() throws NotImplementedException;
    String getTitle();
}
