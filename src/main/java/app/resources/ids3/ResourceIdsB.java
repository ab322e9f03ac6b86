package app.resources.ids3;

/**
 * Type byte 0x03. Entry 0x0002 does not appear here, so resIdLowerC is at 0x0003.
 */
public final class ResourceIdsB {

    // resource value: -1962737661
    public static int resIdLowerC = 0x8B030003;

    // resource value: -1962737663
    public static int resIdLowerB = 0x8B030001;

    // resource value: -1962737664
    public static int resIdLowerA = 0x8B030000;
}
