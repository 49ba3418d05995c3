/*
 * Sends volume controls to the connected server. Each step calls NetworkHandler.sendControl, which
 * sends one datagram of the form name|Control|ordinal, so repeated steps are never batched.
 */
package pc.remote.business.handlers;

import pc.remote.business.common.CurrentConnectedServer;
import pc.remote.business.constants.Control;

public class VolumeHandler {

    public static void increase(int keyPressCount){
        // A count of zero still gives one step, and a negative count sends nothing because the
        // loop never runs. For example, increase(3) sends three datagrams.
        if(keyPressCount == 0)
            keyPressCount = 1;
        for(int i=0; i<keyPressCount; i++){
            NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                    CurrentConnectedServer.getConnectedServer().getIpAddress(),
                    Control.SoundIncrease);
        }
    }

    public static void decrease(int keyPressCount){
        if(keyPressCount == 0)
            keyPressCount = 1;
        for(int i=0; i<keyPressCount; i++){
            NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                    CurrentConnectedServer.getConnectedServer().getIpAddress(),
                    Control.SoundDecrease);
        }
    }

    public static void mute(){
        NetworkHandler.sendControl(CurrentConnectedServer.getConnectedServer().getName(),
                CurrentConnectedServer.getConnectedServer().getIpAddress(),
                Control.SoundMute);
    }
}
