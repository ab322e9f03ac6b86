/*
 * Copies R.id.colorPrimary into a non-final static int that other code can read.
 */
package app.ids.secondary;

public final class ColorIds {

    public static int colorPrimaryId = R.id.colorPrimary;
}
