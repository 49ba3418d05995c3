/*
 * Controls a desktop music player by pairing each command with two inputs: a keyboard task
 * submitted through submitAndBlock, followed by a media control submitted through submit. Play,
 * pause and track stepping send single-letter key-pressed commands, and rewind and forward send
 * arrow key actions. Each is followed by the matching control, such as MediaPlay or
 * MediaNextTrack. None of these supported commands requests window focus first; only fullScreen
 * includes a focus step. Channel and record commands throw NotImplementedException.
 */
package pc.remote.media;

import pc.remote.R;
import pc.remote.business.constants.Control;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.CommandSetFocusAssist;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

public class Winamp implements Media {
    /**
     * Localized display name from string resources; used by getTitle and as the focus target in
     * fullScreen.
     */
    private final String title;

    public Winamp(pc.remote.Media activity) {
        title = activity.getResources().getString(R.string.mediaWinamp);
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
        if (supportsPlay()) {
            // The keystroke is submitted first, through the blocking call, so it is issued before
            // the control; both inputs are sent for a single play press.
            TaskManager.submitAndBlock(new KeyboardAssist("x", KeyboardAction.KeyPressedCommand));
            TaskManager.submit(new ControlAssist(Control.MediaPlay));
        }
    }

    @Override
    public void pause() {
        if (supportsPause()) {
            TaskManager.submitAndBlock(new KeyboardAssist("c", KeyboardAction.KeyPressedCommand));
            TaskManager.submit(new ControlAssist(Control.MediaPause));
        }
    }

    @Override
    public void stepRewind() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new KeyboardAssist("z", KeyboardAction.KeyPressedCommand));
            TaskManager.submit(new ControlAssist(Control.MediaPreviousTrack));
        }
    }

    @Override
    public void rewind() {
        if (supportsRewind()) {
            // Rewind and forward pass a KeyboardAction alone, while the other commands pass a
            // letter string with KeyPressedCommand.
            TaskManager.submitAndBlock(new KeyboardAssist(KeyboardAction.Left));
            TaskManager.submit(new ControlAssist(Control.MediaRewind));
        }
    }

    @Override
    public void forward() {
        if (supportsForward()) {
            TaskManager.submitAndBlock(new KeyboardAssist(KeyboardAction.Right));
            TaskManager.submit(new ControlAssist(Control.MediaFastForward));
        }
    }

    @Override
    public void stepForward() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new KeyboardAssist("b", KeyboardAction.KeyPressedCommand));
            TaskManager.submit(new ControlAssist(Control.MediaNextTrack));
        }
    }

    @Override
    public void fullScreen() {
        // supportsFullScreen returns false, so this guard skips both submits and the call returns
        // without effect or exception.
        if (supportsFullScreen()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new KeyboardAssist("f", KeyboardAction.KeyPressedCommand));
        }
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
        return this.title;
    }
}
