/*
 * Holds four public static int identifiers; none is final, so any class can reassign them.
 */
package app.resources.ids2;

public final class IdConstantsA {

    public static int resourceId1 = -1878982656;

    public static int resourceId2 = -1878982655;
    public static int resourceId3 = -1878982654;

    public static int resourceId4 = -1878982653;
}
