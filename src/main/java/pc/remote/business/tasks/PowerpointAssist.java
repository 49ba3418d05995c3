/*
 * Maps one Powerpoint action to a PowerpointHandler call when run: next or previous slide, or
 * starting or stopping the slideshow. Any other value does nothing.
 */
package pc.remote.business.tasks;

import pc.remote.business.constants.Powerpoint;
import pc.remote.business.handlers.PowerpointHandler;

public class PowerpointAssist  implements Runnable 
{
	
	private Powerpoint action;
	public PowerpointAssist(Powerpoint action){
		this.action = action;
	}
	
	@Override
	public void run() {
		switch(action)
		{
			case NextSlide:
				PowerpointHandler.nextSlide();
				break;
			case PreviousSlide:
				PowerpointHandler.previousSlide();
				break;
			case Play:
				PowerpointHandler.startSlideshow();
				break;
			case Stop:
				PowerpointHandler.stopSlideshow();
				break;
			default:
				break;
		}
	}

}
