/*
 * Controls a media center application through two paths. The seven commands from play through
 * fullScreen go through TaskManager: a focus task by title via submitAndBlock, then either a media
 * control or a key-stroke message built from numeric codes. Channel, record and the extra
 * navigation methods instead call NetworkHandler directly. Each first sends a set-focus command
 * string built by MessageProducer.contructCommandSetFocus, then a control or a key-stroke message,
 * addressed to the server returned by CurrentConnectedServer. This is the only adapter here whose
 * supports flags are all true, so every Media command does work.
 */
package pc.remote.media;

import pc.remote.R;
import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.common.MessageProducer;
import pc.remote.business.constants.Control;
import pc.remote.business.constants.KeyboardAction;
import pc.remote.business.handlers.NetworkHandler;
import pc.remote.business.tasks.CommandSetFocusAssist;
import pc.remote.business.tasks.ControlAssist;
import pc.remote.business.tasks.KeyboardAssist;
import pc.remote.business.tasks.TaskManager;

public class WindowsMediaCenter implements Media {
    /**
     * Localized display name from string resources; it is the focus target on both paths, through
     * CommandSetFocusAssist and through contructCommandSetFocus.
     */
    private final String title;

    public WindowsMediaCenter(pc.remote.Media activity) {
        title = activity.getResources().getString(R.string.mediaWindowsMediaCenter);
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
        return true;
    }

    @Override
    public boolean supportsRecord() {
        return true;
    }

    @Override
    public void play() {
        if (supportsPlay()) {
            // Focus is requested first, through the blocking submit, so that it precedes the
            // control; the same pattern repeats in each TaskManager-based command below.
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
            // Ctrl + B
            String input = MessageProducer.constructKeyStrokesMessage(17, 66);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void rewind() {
        if (supportsRewind()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new ControlAssist(Control.MediaRewind));
        }
    }

    @Override
    public void forward() {
        if (supportsForward()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            TaskManager.submit(new ControlAssist(Control.MediaFastForward));
        }
    }

    @Override
    public void stepForward() {
        if (supportsTrackMove()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            // Ctrl + F
            String input = MessageProducer.constructKeyStrokesMessage(17, 70);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void fullScreen() {
        if (supportsFullScreen()) {
            TaskManager.submitAndBlock(new CommandSetFocusAssist(title));
            // Alt + Enter
            String input = MessageProducer.constructKeyStrokesMessage(18, 13);
            TaskManager.submit(new KeyboardAssist(input, KeyboardAction.KeyStrokes));
        }
    }

    @Override
    public void channelPlus() {
        if (supportsChannels()) {
            // The focus command is built from the title with a null second argument, the form used
            // by every direct-path method in this class.
            String input = MessageProducer.contructCommandSetFocus(title, null);
            // Both sends use the connected server's name, and sendControl also needs its IP
            // address. getConnectedServer is called again for each value rather than cached, so
            // each call reads whichever server is current at that moment.
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
            // The focus command goes out before the control; swapping the two calls would send the
            // control before the focus request.
            NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                    CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterPageUp);
        }
    }

    @Override
    public void channelMinus() {
        if (supportsChannels()) {
            String input = MessageProducer.contructCommandSetFocus(title, null);
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
            NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                    CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterPageDown);
        }
    }

    @Override
    public void startRecord() {
        if (supportsRecord()) {
            String input = MessageProducer.contructCommandSetFocus(title, null);
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
            // Ctrl + R
            input = MessageProducer.constructKeyStrokesMessage(17, 82);
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        }
    }

    @Override
    public void stopRecord() {
        if (supportsRecord()) {
            String input = MessageProducer.contructCommandSetFocus(title, null);
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
            // Ctrl + Shift + S
            input = MessageProducer.constructKeyStrokesMessage(17, 16, 83);
            NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        }
    }

    /**
     * Back, the four arrow methods and enter are not part of Media and have no supports check;
     * each sends a focus command and then a MediaCenter control. Info differs only in sending a
     * key-stroke message as its second step.
     */
    public void back() {
        String input = MessageProducer.contructCommandSetFocus(title, null);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterBack);
    }

    public void info() {
        String input = MessageProducer.contructCommandSetFocus(title, null);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        // Ctrl + D
        input = MessageProducer.constructKeyStrokesMessage(17, 68);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
    }

    public void leftArrow() {
        String input = MessageProducer.contructCommandSetFocus(title, null);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterLeft);
    }

    public void rightArrow() {
        String input = MessageProducer.contructCommandSetFocus(title, null);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterRight);
    }

    public void upArrow() {
        String input = MessageProducer.contructCommandSetFocus(title, null);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterUp);
    }

    public void downArrow() {
        String input = MessageProducer.contructCommandSetFocus(title, null);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterDown);
    }

    public void enter() {
        String input = MessageProducer.contructCommandSetFocus(title, null);
        NetworkHandler.sendCommand(CurrentConnectedServer.getConnectedServer().getName(), input);
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                CurrentConnectedServer.getConnectedServer().getIpAddress(), Control.MediaCenterEnter);
    }

    @Override
    public String getTitle() {
        // Returns the same title used as the focus target on both paths.
        return title;
    }
}
