/*
 * Holds one non-final static int resource ID, which is negative as a Java int.
 */
package app.resources.ids3;

public final class ResourceIdsG {

    // resource value: -1962409982
    public static int resIdLowerA = 0x8B080002;
}
