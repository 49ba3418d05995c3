/*
 * Controls a video player by sending raw key-stroke messages. Each message is built by
 * MessageProducer.constructKeyStrokesMessage from one or more numeric key codes and submitted as a
 * KeyboardAssist task with the KeyStrokes action. No focus task is submitted before any of them,
 * so they go to whichever window the server currently has focused. Play and pause send the same
 * code. The four shortCut methods skip TaskManager and send short command strings straight to the
 * connected server through NetworkHandler. Channel and record commands throw
 * NotImplementedException.
 */
package pc.remote.media;

import pc.remote.R;
import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

public class VLC implements Media {
    /**
     * Localized display name from string resources; only read by getTitle.
     */
    private final String title;

    public VLC(pc.remote.Media activity) {
        title = activity.getResources().getString(R.string.mediaVLC);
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
            // Space
            String input = MessageProducer.constructKeyStrokesMessage(32);
            // Play and pause produce an identical message, so the player alone decides whether
            // this input starts or stops playback.
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void pause() {
        if (supportsPause()) {
            // Space
            String input = MessageProducer.constructKeyStrokesMessage(32);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void stepRewind() {
        if (supportsTrackMove()) {
            // P
            String input = MessageProducer.constructKeyStrokesMessage(80);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void rewind() {
        if (supportsRewind()) {
            // Ctrl + Left
            String input = MessageProducer.constructKeyStrokesMessage(17, 37);
            // Two codes in one call form a single combination message with the modifier listed
            // first, as the key comments above each call show.
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void forward() {
        if (supportsForward()) {
            // Ctrl + Right
            String input = MessageProducer.constructKeyStrokesMessage(17, 39);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void stepForward() {
        if (supportsTrackMove()) {
            // N
            String input = MessageProducer.constructKeyStrokesMessage(78);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void fullScreen() {
        if (supportsFullScreen()) {
            // F
            String input = MessageProducer.constructKeyStrokesMessage(70);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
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

    /**
     * Runs outside the TaskManager queue used by the media commands. It has no supports check and
     * no focus step, and it addresses the server by the name returned from CurrentConnectedServer
     * at call time.
     */
    public void shortCutDisc() {
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), "^d");
    }

    public void shortCutStream() {
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), "^n");
    }

    public void shortCutPlaylist() {
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), "^l");
    }

    public void shortCutBookmark() {
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), "^b");
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}
