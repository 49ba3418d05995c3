/*
 * Holds a screenshot as an Android Bitmap, together with its file size, a screen count and the
 * capture time kept as text.
 */
package pc.remote.business.model;

import android.graphics.Bitmap;

public class PCScreen {

	/**
	 * This is a boxed Long, so it stays null until set, whereas screenCount defaults to 0.
	 */
	private Long fileSize;

	private int screenCount;

	private String screenshotTime;

	private Bitmap image;
	
	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public int getScreenCount() {
		return screenCount;
	}

	public void setScreenCount(int screenCount) {
		this.screenCount = screenCount;
	}

	public String getScreenshotTime() {
		return screenshotTime;
	}

	public void setScreenshotTime(String screenshotTime) {
		this.screenshotTime = screenshotTime;
	}

	/**
	 * The bitmap is left out, so only the three scalar fields appear. An unset fileSize prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return "PCScreen [fileSize=" + fileSize + ", screenCount=" + screenCount + ", screenshotTime=" + screenshotTime
				+ "]";
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

}
