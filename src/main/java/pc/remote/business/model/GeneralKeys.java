/*
 * Tracks the pressed state of six modifier and special keys. Each key has a getter, a setter and a
 * toggle that flips the flag and returns the new state, so a caller can flip a key and act on the
 * result in one call. All flags start false.
 */
package pc.remote.business.model;

public class GeneralKeys {

	private boolean isCtrlDown;
	private boolean isAltDown;
	private boolean isShiftDown;
	private boolean isTabDown;
	private boolean isEscDown;
	private boolean isWinPlusDown;

	public boolean isCtrlDown() {
		return isCtrlDown;
	}

	public void setCtrlDown(boolean isCtrlDown) {
		this.isCtrlDown = isCtrlDown;
	}

	/**
	 * Starting from false, the first call returns true and the next returns false. The other
	 * toggles work the same way.
	 */
	public boolean toggleCtrl() {
		this.isCtrlDown = !isCtrlDown;
		return this.isCtrlDown;
	}

	public boolean isAltDown() {
		return isAltDown;
	}

	public void setAltDown(boolean isAltDown) {
		this.isAltDown = isAltDown;
	}

	public boolean toggleAlt() {
		this.isAltDown = !isAltDown;
		return this.isAltDown;
	}

	public boolean isShiftDown() {
		return isShiftDown;
	}

	public void setShiftDown(boolean isShiftDown) {
		this.isShiftDown = isShiftDown;

	}

	public boolean toggleShift() {
		this.isShiftDown = !isShiftDown;
		return this.isShiftDown;
	}

	public boolean isTabDown() {
		return isTabDown;
	}

	public void setTabDown(boolean isTabDown) {
		this.isTabDown = isTabDown;
	}

	public boolean toggleTab() {
		this.isTabDown = !isTabDown;
		return this.isTabDown;
	}

	public boolean isEscDown() {
		return isEscDown;
	}

	public void setEscDown(boolean isEscDown) {
		this.isEscDown = isEscDown;
	}

	public boolean toggleEsc() {
		this.isEscDown = !isEscDown;
		return this.isEscDown;
	}

	public boolean isWinPlusDown() {
		return isWinPlusDown;
	}

	public void setWinPlusDown(boolean isWinPlusDown) {
		this.isWinPlusDown = isWinPlusDown;
	}

	public boolean toggleWinPlus() {
		this.isWinPlusDown = !isWinPlusDown;
		return this.isWinPlusDown;
	}

	/**
	 * Clears only Ctrl, Alt, Shift and Win. Tab and Esc keep whatever state they had.
	 */
	public void reset() {
		isCtrlDown = false;
		isAltDown = false;
		isShiftDown = false;
		isWinPlusDown = false;
	}
}
