/*
 * Maps the remote's media actions onto Windows Media Player by submitting tasks to TaskManager.
 * The supports methods return fixed flags, and each action method checks its matching flag before
 * submitting. With the current flags every playback action is sent, and the channel and record
 * actions throw NotImplementedException. Transport actions go out as ControlAssist media controls
 * through submit, while full screen is a KeyboardAssist key string sent through submitAndBlock.
 */
package pc.remote.media;

import android.content.res.Resources;
import pc.remote.R;
import pc.remote.business.constants.Control;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

/**
 * Windows Media Player
 */
public class WindowsMediaPlayer implements Media {
    
    /**
     * Display name read once from string resources in the constructor and returned unchanged by
     * getTitle.
     */
    private final String title;
    
    /**
     * Constructor.
     * 
     * @param activity 
     *          The {@link pc.remote.Media} activity.
     */
    public WindowsMediaPlayer(final pc.remote.Media activity) {
        // Only the activity's resources are used, and no reference to the activity is kept after
        // construction.
        Resources resources = activity.getResources();
        title = resources.getString(R.string.mediaWindowsMediaPlayer);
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
        // The guard tests a constant, so it always passes here, but it keeps the action tied to
        // supportsPlay if that flag is set to false.
        if (supportsPlay()) {
            TaskManager.submit(new ControlAssist(Control.MediaPlay));
        }
    }

    @Override
    public void pause() {
        if (supportsPause()) {
            TaskManager.submit(new ControlAssist(Control.MediaPause));
        }
    }

    @Override
    public void stepRewind() {
        // stepRewind and stepForward share the supportsTrackMove flag and map to the previous and
        // next track controls.
        if (supportsTrackMove()) {
            TaskManager.submit(new ControlAssist(Control.MediaPreviousTrack));
        }
    }

    @Override
    public void rewind() {
        if (supportsRewind()) {
            TaskManager.submit(new ControlAssist(Control.MediaRewind));
        }
    }

    @Override
    public void forward() {
        if (supportsForward()) {
            TaskManager.submit(new ControlAssist(Control.MediaFastForward));
        }
    }

    @Override
    public void stepForward() {
        if (supportsTrackMove()) {
            TaskManager.submit(new ControlAssist(Control.MediaNextTrack));
        }
    }

    @Override
    public void fullScreen() {
        if (supportsFullScreen()) {
            // Unlike the other actions, this is a keyboard command rather than a media control,
            // and it uses submitAndBlock instead of submit.
            TaskManager.submitAndBlock(new KeyboardAssist(
                    "%{enter}", KeyboardAction.KeyPressedCommand));
        }
    }

    /**
     * Always throws, in line with supportsChannels returning false, so callers must check that
     * flag to avoid the exception.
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
