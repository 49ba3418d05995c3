/*
 * Controls Zune by first asking the PC to focus the player's window and then sending a media
 * control. Each supported action submits a CommandSetFocusAssist carrying the title through
 * submitAndBlock, then a ControlAssist through submit, so the focus request is issued before the
 * control. Rewind, forward, full screen, channel and record are unsupported. Their flags are
 * false, and their methods throw NotImplementedException without checking them.
 */
package pc.remote.media;

import android.content.res.Resources;
import pc.remote.R;
import pc.remote.business.constants.Control;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.CommandSetFocusAssist;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.TaskManager;

/**
 * Zune
 */
public class Zune implements Media {
    
    /**
     * Besides serving as the display name, this resource string is the value given to
     * CommandSetFocusAssist, so changing its text changes what the focus request asks for.
     */
    private final String title;
    
    /**
     * Constructor.
     * 
     * @param activity 
     *          The {@link pc.remote.Media} activity.
     */
    public Zune(final pc.remote.Media activity) {
        Resources resources = activity.getResources();
        title = resources.getString(R.string.mediaZune);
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
            // The focus step comes first and uses submitAndBlock, while the control uses submit.
            // The same two-step pattern repeats in pause and in both track steps.
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new ControlAssist(Control.MediaPlay));
        }
    }

    @Override
    public void pause() {
        if (supportsPause()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new ControlAssist(Control.MediaPause));
        }
    }

    @Override
    public void stepRewind() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            // Track steps use the previous and next track controls and share the supportsTrackMove
            // flag.
            TaskManager.submit(new ControlAssist(Control.MediaPreviousTrack));
        }
    }

    /**
     * Throws without consulting supportsRewind, which is false, so callers must check that flag to
     * avoid the exception.
     */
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
            TaskManager.submit(new ControlAssist(Control.MediaNextTrack));
        }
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
