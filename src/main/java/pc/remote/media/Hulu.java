/*
 * Adapts a browser-hosted player to the Media capability flags and commands by mapping them onto
 * queued key tasks. Only play and pause are supported, and both submit the same space key task
 * through TaskManager. Neither first requests window focus, so the key goes to whichever window
 * the server has focused. Every other command throws NotImplementedException, and its matching
 * supports flag returns false, so callers can check the flag before calling.
 */
package pc.remote.media;

import pc.remote.R;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

public class Hulu implements Media {

    /**
     * Display name loaded from the app's string resources; in this class it is only returned by
     * getTitle and never used to target a window.
     */
    private final String title;

    public Hulu(pc.remote.Media activity) {
        title = activity.getResources().getString(R.string.mediaHulu);
    }

    @Override
    public boolean supportsPlay() {
        return true;
    }

    @Override
    public boolean supportsPause() {
        return true;
    }

    @Override
    public boolean supportsTrackMove() {
        return false;
    }

    @Override
    public boolean supportsRewind() {
        return false;
    }

    @Override
    public boolean supportsForward() {
        return false;
    }

    @Override
    public boolean supportsFullScreen() {
        return false;
    }

    @Override
    public boolean supportsChannels() {
        return false;
    }

    @Override
    public boolean supportsRecord() {
        return false;
    }

    @Override
    public void play() {
        // The guard is a constant true. Play and pause send identical input, so the server
        // receives the same key for both and the player decides whether playback starts or stops.
        if (supportsPlay()) {
            TaskManager.submit(new KeyboardAssist(KeyboardAction.Space));
        }
    }

    @Override
    public void pause() {
        if (supportsPause()) {
            TaskManager.submit(new KeyboardAssist(KeyboardAction.Space));
        }
    }

    @Override
    public void stepRewind() throws NotImplementedException {
        // Throws unconditionally; supportsTrackMove returns false, which callers can test first to
        // avoid this exception.
        throw new NotImplementedException();
    }

    @Override
    public void rewind() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public void forward() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public void stepForward() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public void fullScreen() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public void channelPlus() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public void channelMinus() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public void startRecord() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public void stopRecord() throws NotImplementedException {
        throw new NotImplementedException();
    }

    @Override
    public String getTitle() {
        return title;
    }
}
