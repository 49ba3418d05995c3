package pc.remote.business.constants;

/**
 * Defines general use String constants.
 */
public class GeneralConfig {
    /* Log Tag */
    public static final String TAG = "PCRemoteLogCat";
}
