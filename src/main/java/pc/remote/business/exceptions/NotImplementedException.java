package pc.remote.business.exceptions;

/**
 * Thrown by a media handler for an action its player does not support.
 */
public class NotImplementedException extends Exception {
}
