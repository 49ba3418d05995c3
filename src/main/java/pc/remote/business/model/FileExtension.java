/*
 * Maps a file extension to the icon image shown for it. Several extensions share one icon, and DEF
 * is the fallback.
 */
package pc.remote.business.model;

/**
 * Class that defines the extensions of the supported file types.
 */
public enum FileExtension {
	JPG("jpg-icon.png"),
	PNG("png-icon.png"),
	PDF("pdf-icon.png"),
	MP3("music-icon.png"),
	WAV("music-icon.png"),
	MP4("video-icon.png"),
	AVI("video-icon.png"),
	WMV("video-icon.png"),
	DOC("doc-icon.png"),
	DOCX("doc-icon.png"),
	XLS("xls-icon.png"),
	XLSX("xls-icon.png"),
	PPT("ppt-icon.png"),
	PPTX("ppt-icon.png"),
	DEF("document.png");
	
	private String image;
	
	private FileExtension(String image) {
		this.image = image;
	}
	
	/**
	 * Performs a linear, case-insensitive match on the constant names, so "Mp3" gives
	 * music-icon.png. Null, any unmatched text, and "def" itself all give document.png.
	 */
	public static String getIcon(String extensionType) {
		for(FileExtension extension : FileExtension.values()){
			if(extension.name().equalsIgnoreCase(extensionType)) {
				return extension.image;
			}
		}
		return DEF.image;
	}
}
