/*
 * Controls XBMC through keystrokes sent to the connected PC. The Media actions follow the same
 * pattern as the other players: a constant supports flag gates each action, playback is sent as
 * KeyboardAssist tasks through TaskManager, and channel and record actions throw
 * NotImplementedException. The extra menu navigation methods take a different path. They call
 * KeyboardHandler or NetworkHandler directly and address the server returned by
 * CurrentConnectedServer by its name, without going through TaskManager.
 */
package pc.remote.media;

import android.content.res.Resources;
import pc.remote.R;
import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.exceptions.NotImplementedException;
import pc.remote.business.handlers.KeyboardHandler;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

/**
 * XBMC
 */
public class XBMC implements Media {
    
    /**
     * Display name from string resources, set once in the constructor.
     */
    private final String title;
    
    /**
     * Constructor.
     * 
     * @param activity 
     *          The {@link pc.remote.Media} activity.
     */
    public XBMC(final pc.remote.Media activity) {
        Resources resources = activity.getResources();
        title = resources.getString(R.string.mediaXBMC);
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
            // Play and pause send the same Space action, so both calls produce identical input.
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
            // Track steps, seeks and full screen are each a single-character key string sent with
            // KeyPressedCommand through submitAndBlock. The string "\\" used for full screen is a
            // single backslash after Java escaping.
            TaskManager.submitAndBlock(new KeyboardAssist(
                    ",", KeyboardAction.KeyPressedCommand));
        }
    }

    @Override
    public void rewind() {
        if (supportsRewind()) {
            TaskManager.submitAndBlock(new KeyboardAssist(
                    "r", KeyboardAction.KeyPressedCommand));
        }
    }

    @Override
    public void forward() {
        if (supportsForward()) {
            TaskManager.submitAndBlock(new KeyboardAssist(
                    "f", KeyboardAction.KeyPressedCommand));
        }
    }

    @Override
    public void stepForward() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new KeyboardAssist(
                    ".", KeyboardAction.KeyPressedCommand));
        }
    }

    @Override
    public void fullScreen() {
        if (supportsFullScreen()) {
            TaskManager.submitAndBlock(new KeyboardAssist(
                    "\\", KeyboardAction.KeyPressedCommand));
        }
    }

    /**
     * Always throws, matching supportsChannels returning false.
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

    
    /**
     * Go back.
     */
    public void back() {
        // Runs on the caller's thread rather than as a TaskManager task, as do the navigation
        // methods below it.
        KeyboardHandler.sendBackSpace();
    }
    
    /**
     * Show info.
     */
    public void info() {
        // Sends the raw string as the command, with no MessageProducer wrapping, unlike the arrow
        // and enter methods. The server is looked up on every call, so the command goes to
        // whichever server is connected at that moment.
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), "c");
    }
    
    /**
     * Move menu left.
     */
    public void leftArrow() {
        // The four arrow methods and enter differ only in the numeric key code given to
        // constructKeyStrokesMessage. The built message is then sent to the current server by
        // name.
        String input = MessageProducer.constructKeyStrokesMessage(37);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }
    
    /**
     * Move menu right.
     */
    public void rightArrow() {
        String input = MessageProducer.constructKeyStrokesMessage(39);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }
    
    /**
     * Move menu up.
     */
    public void upArrow() {
        String input = MessageProducer.constructKeyStrokesMessage(38);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }
    
    /**
     * Move menu down.
     */
    public void downArrow() {
        String input = MessageProducer.constructKeyStrokesMessage(40);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }
    
    /**
     * Enter
     */
    public void enter() {
        String input = MessageProducer.constructKeyStrokesMessage(13);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }
    
    @Override
    public String getTitle() {
        return title;
    }
}
