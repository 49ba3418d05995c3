/*
 * Drives Media Player Classic entirely through keyboard input. Every playback action submits a
 * KeyboardAssist to TaskManager, either as a named KeyboardAction or as a key string with
 * KeyPressedCommand. Each action checks its constant supports flag first, so all playback actions
 * are sent, while channel and record actions throw NotImplementedException in line with their
 * false flags. Play and pause use submit, and the seek, track and full screen keys use
 * submitAndBlock.
 */
package pc.remote.media;

import android.content.res.Resources;
import pc.remote.R;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

/**
 * Windows Media Player Classic
 */
public class WindowsMediaPlayerClassic implements Media {
    
    /**
     * Resource-backed display name, fixed at construction and returned by getTitle.
     */
    private final String title;
    
    /**
     * Constructor.
     * 
     * @param activity 
     *          The {@link pc.remote.Media} activity.
     */
    public WindowsMediaPlayerClassic(final pc.remote.Media activity) {
        Resources resources = activity.getResources();
        title = resources.getString(R.string.mediaMediaClassic);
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
        return true;
    }

    @Override
    public boolean supportsRewind() {
        return true;
    }

    @Override
    public boolean supportsForward() {
        return true;
    }

    @Override
    public boolean supportsFullScreen() {
        return true;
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
        if (supportsPlay()) {
            // play and pause send the identical Space action, so the remote side receives the same
            // input for both and cannot tell which button was pressed.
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
    public void stepRewind() {
        if (supportsTrackMove()) {
            // Track steps here are the PageUp and PageDown keyboard actions, PageUp going backward
            // and PageDown forward, rather than the media controls used by the WindowsMediaPlayer
            // class.
            TaskManager.submitAndBlock(new KeyboardAssist(KeyboardAction.PageUp));
        }
    }

    @Override
    public void rewind() {
        if (supportsRewind()) {
            // Rewind and forward send key strings that differ only in their direction text, and
            // each string is passed unchanged with KeyPressedCommand for the remote side to
            // interpret.
            TaskManager.submitAndBlock(new KeyboardAssist(
                    "^{left}", KeyboardAction.KeyPressedCommand));
        }
    }

    @Override
    public void forward() {
        if (supportsForward()) {
            TaskManager.submitAndBlock(new KeyboardAssist(
                    "^{right}", KeyboardAction.KeyPressedCommand));
        }
    }

    @Override
    public void stepForward() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new KeyboardAssist(KeyboardAction.PageDown));
        }
    }

    @Override
    public void fullScreen() {
        if (supportsFullScreen()) {
            TaskManager.submitAndBlock(new KeyboardAssist(
                    "^{enter}", KeyboardAction.KeyPressedCommand));
        }
    }

    /**
     * Always throws, and because supportsChannels is false, callers that check the flag never
     * reach it.
     */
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
