/*
 * Holds six public static int fields set to literal values. They are not final, so any assignment
 * changes what every later reader sees.
 */
package app.resources3;

public final class Dimens {

    public static int dimen1 = 2131165608;

    public static int dimen2 = 2131165609;

    public static int dimen3 = 2131165611;

    public static int dimen4 = 2131165612;

    public static int dimen5 = 2131165613;

    public static int dimen6 = 2131166402;

}
