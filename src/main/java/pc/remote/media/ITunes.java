/*
 * Drives a desktop music player by first asking the server to focus a window named by this class's
 * title and then sending a key. Each supported command submits the focus task with
 * TaskManager.submitAndBlock and only afterwards submits the key task with submit, so the focus
 * request is always issued before the keystroke. Play and pause send the same space key, track
 * stepping uses the left and right arrow actions, and full screen sends a key-pressed command
 * string. Rewind, forward, channel and record commands throw NotImplementedException and report
 * false from their supports flags.
 */
package pc.remote.media;

import pc.remote.R;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.CommandSetFocusAssist;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

public class ITunes implements Media {
    /**
     * Localized display name from string resources, also passed to CommandSetFocusAssist as the
     * focus target, so the resource text and the focus target are the same value.
     */
    private final String title;

    public ITunes(pc.remote.Media activity) {
        title = activity.getResources().getString(R.string.mediaITunes);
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
        return false;
    }

    @Override
    public boolean supportsForward() {
        return false;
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
            // Focus goes first, through the blocking submit; reversing these two lines would queue
            // the key before the focus request.
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new KeyboardAssist(KeyboardAction.Space));
        }
    }

    @Override
    public void pause() {
        if (supportsPause()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new KeyboardAssist(KeyboardAction.Space));
        }
    }

    @Override
    public void stepRewind() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new KeyboardAssist(KeyboardAction.Left));
        }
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
    public void stepForward() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new KeyboardAssist(KeyboardAction.Right));
        }
    }

    @Override
    public void fullScreen() {
        if (supportsFullScreen()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            // Unlike the other commands, which pass only a KeyboardAction, this one passes a
            // literal command string together with KeyPressedCommand.
            TaskManager.submit(new KeyboardAssist("^f", KeyboardAction.KeyPressedCommand));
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
