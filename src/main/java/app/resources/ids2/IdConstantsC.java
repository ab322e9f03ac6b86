/*
 * Holds one public static, non-final int identifier, resourceId1.
 */
package app.resources.ids2;

public final class IdConstantsC {

    public static int resourceId1 = -1878851584;
}
