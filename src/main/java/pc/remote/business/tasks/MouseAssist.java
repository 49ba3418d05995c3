/*
 * Runs one MouseAction. Move and MoveTo pass the stored dx and dy to MouseHandler. Clicks and
 * left-button press or release become Control values for MouseHandler, while arrow and pinch
 * actions go to KeyboardHandler.
 */
package pc.remote.business.tasks;

import pc.remote.business.constants.Control;
import pc.remote.business.constants.MouseAction;
import pc.remote.business.handlers.KeyboardHandler;
import pc.remote.business.handlers.MouseHandler;

public class MouseAssist implements Runnable
{
	/**
	 * All fields are final, so a task is fixed once built, and every case except Move and MoveTo
	 * ignores dx and dy.
	 */
	private final MouseAction action;
	private final float dx;
	private final float dy;
	public MouseAssist(MouseAction action, float dx, float dy){
		this.action = action;
		this.dx = dx;
		this.dy = dy;
	}
	
	public void run() {
		switch(this.action)
		{
			case Move:
				MouseHandler.mouseMove(dx,dy);
				break;
			case MoveTo:
				MouseHandler.mouseTo(dx,dy);
				break;
			case Click:
				MouseHandler.sendMouseControl(Control.MouseLeftClick);
				break;
			case Up:
				KeyboardHandler.sendUp();
				break;
			case LeftUp:
				MouseHandler.sendMouseControl(Control.MouseLeftUp);
				break;
			case Down:
				KeyboardHandler.sendDown();
				break;
			case LeftDown:
				MouseHandler.sendMouseControl(Control.MouseLeftDown);
				break;
			case Left:
				KeyboardHandler.sendLeft();
				break;
			case Right:
				KeyboardHandler.sendRight();
				break;
			case RightClick:
				MouseHandler.sendMouseControl(Control.MouseRightClick);
				break;
			case PinchIn:
				KeyboardHandler.pinchIn();
				break;
			case PinchOut:
				KeyboardHandler.pinchOut();
				break;
			// Unlisted actions do nothing.
			default:
				break;
		}
	}

}
