/*
 * Holds one public, non-final static int shared across callers.
 */
package homeloan.ui;

public final class ErrorCodes {

    public static int errorCode = 0x95030000;
}
