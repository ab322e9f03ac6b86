/*
 * Two non-final static int resource IDs with consecutive values, both negative as Java ints.
 */
package app.resources.ids3;

public final class ResourceIdsA {

    // resource value: -1962868735
    public static int resIdLowerB = 0x8B010001;

    // resource value: -1962868736
    public static int resIdLowerA = 0x8B010000;
}
