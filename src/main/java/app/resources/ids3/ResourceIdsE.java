/*
 * Holds one non-final static int resource ID, which is negative as a Java int.
 */
package app.resources.ids3;

public final class ResourceIdsE {

    // resource value: -1962541056
    public static int resIdLowerA = 0x8B060000;
}
