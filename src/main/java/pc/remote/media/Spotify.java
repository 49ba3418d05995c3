/*
 * Controls a music player by asking the server to focus its window and then sending a media-key
 * control rather than a keystroke. Each supported command submits the focus task with
 * submitAndBlock and then the control task with submit, keeping focus ahead of the control. Play
 * and pause both send MediaPlayPause, so they produce the same input, and track stepping sends the
 * previous and next track controls. Everything else throws NotImplementedException with its
 * supports flag false.
 */
package pc.remote.media;

import pc.remote.R;
import pc.remote.business.constants.Control;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.tasks.CommandSetFocusAssist;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.TaskManager;

public class Spotify implements Media {
    /**
     * Localized display name; used by getTitle and as the focus target for track stepping only.
     */
    private final String title;

    public Spotify(pc.remote.Media activity) {
        title = activity.getResources().getString(R.string.mediaSpotify);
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
            // Play and pause build their focus request from two arguments, an empty first one and
            // a fixed second one, instead of the title used by the track-step methods. Changing
            // one path does not change the other.
            TaskManager.submitAndBlock(new CommandSetFocusAssist("", "SpotifyMainWindow"));
            TaskManager.submit(new ControlAssist(Control.MediaPlayPause));
        }
    }

    @Override
    public void pause() {
        if (supportsPause()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist("", "SpotifyMainWindow"));
            TaskManager.submit(new ControlAssist(Control.MediaPlayPause));
        }
    }

    @Override
    public void stepRewind() {
        if (supportsTrackMove()) {
            // Focus here is requested by title, the same value getTitle returns.
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new ControlAssist(Control.MediaPreviousTrack));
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
        return this.title;
    }
}
