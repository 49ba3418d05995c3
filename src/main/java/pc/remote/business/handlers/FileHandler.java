package pc.remote.business.handlers;

/**
 * Handles the communications between the Android Client and the file system on the PC.
 * <p/>
 */
public class FileHandler {

    public static void getDirectories(String path) {
        //TODO : implement getDirectories() message
    }

    public static void getFiles() {
        //TODO : implement getFiles() message
    }

    public static void getFileOrDirectoryList(String list, boolean isDirectory) {
        //TODO : implement getFileOrDirectoryList() message
    }

    public static void createInstanceFromString(String input)
    {
        //TODO : implement createInstanceFromString() message
    }

    public static void openFile(String path)
    {
        //TODO : implement openFile() message
    }
}
