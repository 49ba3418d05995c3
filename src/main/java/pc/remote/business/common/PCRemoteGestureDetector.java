/*
 * Turns touch gestures on a pad into mouse commands queued on TaskManager. The GestureDetector
 * callbacks only record state: the last touch point, a pending hold and the fling modes; the
 * owning screen must call move, leaveMousePad and the pointer counters itself.
 * initializePrePointers must run before two-finger scrolls, so that prePinchDistance holds a
 * baseline. A long press arms a hold, so the next move sends LeftDown first and starts a drag,
 * which leaveMousePad ends with LeftUp. In basic mode, flings, long presses and pinches are
 * ignored.
 */
package pc.remote.business.common;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import pc.remote.business.constants.MouseAction;
import pc.remote.business.tasks.MouseAssist;
import pc.remote.business.tasks.TaskManager;

public class PCRemoteGestureDetector implements GestureDetector.OnGestureListener {

	/**
	 * Both thresholds compare squared distances: zooming out needs 1.6 times the last squared
	 * distance, about 1.26 times the finger spacing, and zooming in needs 0.5, about 0.71 times.
	 */
	private static final double PINCH_IN_FACTOR = 0.5;
	private static final double PINCH_OUT_FACTOR = 1.6;

	/**
	 * Changed only by incrementPointer and decrementPointer, not by events, so it matches the
	 * fingers on screen only if the caller pairs those calls.
	 */
	private int totalPointers = 0;
	/**
	 * Room for four pointers; initializePrePointers fills one slot per counted pointer.
	 */
	private double[] preXArray = new double[4];
	private double[] preYArray = new double[4];
	private double prePinchDistance;
	private boolean holdActivated = false;
	private Activity parent;
	private float lastTouchX;
	private float lastTouchY;
	private boolean switchAppMode = false;
	private boolean showCharmMode = false;
	private boolean basic = false;

	public PCRemoteGestureDetector(final Activity caller) {
		parent = caller;
		lastTouchX = 0;
		lastTouchY = 0;
	}

	public PCRemoteGestureDetector(final Activity caller, final boolean basic) {
		parent = caller;
		lastTouchX = 0;
		lastTouchY = 0;
		this.basic = basic;
	}
	
	@Override
	public boolean onDown(final MotionEvent e) {
		lastTouchX = e.getX();
		lastTouchY = e.getY();
		// onDown clears switch-app mode but leaves charm mode as it was.
		switchAppMode = false;
		return false;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		if (!basic) {
			// The edges are fixed pixel positions: a fling starting left of x 40 sets switch-app
			// mode, and one right of x 460 sets charm mode. Otherwise both modes clear only when
			// the start y is above 0.
			if (e1.getX() < 40) {
				switchAppMode = true;
				showCharmMode = false;
			} else if (e1.getX() > 460) {
				switchAppMode = false;
				showCharmMode = true;
			} else if (e1.getY() > 0) {
				switchAppMode = false;
				showCharmMode = false;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(final MotionEvent e) {
		if (!basic) {
			vibrate();
			holdActivated = true;
		}
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		if (basic) {
			return false;
		}
		// Only exactly two counted pointers are checked, using pointers 0 and 1 of the current
		// event. Each pinch that fires becomes the new baseline, so a long pinch repeats; from a
		// baseline of 10000, out fires at 16000 and again at 25600.
		if (totalPointers == 2) {
			double newPinchDistance = calculateDistance(e2.getY(0), e2.getX(0),
					e2.getY(1),e2.getX(1));
			if (newPinchDistance >= prePinchDistance * PINCH_OUT_FACTOR) {
				//PinchingOut Gesture
				TaskManager.submit(new MouseAssist(MouseAction.PinchOut, 0, 0));
				prePinchDistance = newPinchDistance;
				return true;
			} else if (newPinchDistance <= prePinchDistance * PINCH_IN_FACTOR) {
				//PinchingIn Gesture
				TaskManager.submit(new MouseAssist(MouseAction.PinchIn, 0, 0));
				prePinchDistance = newPinchDistance;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(final MotionEvent e) {
	}

	public void initializePrePointers(final MotionEvent event) {
		for (int i = 0; i < totalPointers; i++) {
			preXArray[i] = event.getX(i);
			preYArray[i] = event.getY(i);
		}
		// Reads pointer index 1, so the event must carry at least two pointers.
		prePinchDistance = calculateDistance(event.getY(0), event.getX(0),
				event.getY(1), event.getX(1));
	}

	// Squared distance between the two points
	private double calculateDistance(final double y1, final double x1,
			final double y2, final double x2) {
		return (y2 - y1) * (y2 - y1) + (x2 - x1) * (x2 - x1);
	}

	private void vibrate() {
		Vibrator vibration = (Vibrator) parent
				.getSystemService(Context.VIBRATOR_SERVICE);
		// A 250 ms vibration confirms the long press.
		vibration.vibrate(250L);
	}

	public void incrementPointer() {
		totalPointers += 1;
	}

	public void decrementPointer() {
		totalPointers -= 1;
	}

	public int getPointerCount() {
		return totalPointers;
	}

	public float getLastTouchX() {
		return lastTouchX;
	}

	public void setLastTouchX(final float currentX) {
		lastTouchX = currentX;
	}

	public float getLastTouchY() {
		return lastTouchY;
	}
	
	public boolean isSwitchAppMode() {
		return switchAppMode;
	}
	
	public boolean isCharmMode() {
		return showCharmMode;
	}

	public void setDragActivated(final boolean dragActivated) {
		if (dragActivated) {
			TaskManager.submit(new MouseAssist(MouseAction.LeftDown, 0, 0));
		} else {
			TaskManager.submit(new MouseAssist(MouseAction.LeftUp, 0, 0));
		}
	}

	public void move(final MotionEvent event) {
		// A pending hold becomes a drag on the first move, with LeftDown queued before the Move so
		// the cursor travels with the button down.
		if (holdActivated) {
			holdActivated = false;
			setDragActivated(true);
		}
		float currentX = event.getX();
		float currentY = event.getY();
		// The offset is taken from the last recorded point: moving from (100, 200) to (110, 195)
		// sends dx 10 and dy -5, and the new point becomes the next baseline.
		float dx = currentX - lastTouchX;
		float dy = currentY - lastTouchY;
		TaskManager.submit(new MouseAssist(MouseAction.Move, dx, dy));
		lastTouchX = currentX;
		lastTouchY = currentY;
	}
	
	public void leaveMousePad() {
		holdActivated = false;
		// LeftUp is queued every time, even when no drag was started.
		setDragActivated(false);
	}
}
