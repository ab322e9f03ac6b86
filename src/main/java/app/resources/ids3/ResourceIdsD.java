package app.resources.ids3;

/**
 * Type byte 0x05 under package 0x8B. Entries 0x0000 to 0x0013 run unbroken, from resIdLowerA to
 * resIdLowerT in letter order. The fields are mutable statics, and as an int the hex value is
 * negative: 0x8B050000 is -1962606592.
 */
public final class ResourceIdsD {

    // resource value: -1962606589
    public static int resIdLowerD = 0x8B050003;

    // resource value: -1962606588
    public static int resIdLowerE = 0x8B050004;

    // resource value: -1962606587
    public static int resIdLowerF = 0x8B050005;

    // resource value: -1962606585
    public static int resIdLowerH = 0x8B050007;

    // resource value: -1962606582
    public static int resIdLowerK = 0x8B05000A;

    // resource value: -1962606578
    public static int resIdLowerO = 0x8B05000E;

    // resource value: -1962606574
    public static int resIdLowerS = 0x8B050012;

    // resource value: -1962606576
    public static int resIdLowerQ = 0x8B050010;

    // resource value: -1962606581
    public static int resIdLowerL = 0x8B05000B;

    // resource value: -1962606592
    public static int resIdLowerA = 0x8B050000;

    // resource value: -1962606590
    public static int resIdLowerC = 0x8B050002;

    // resource value: -1962606584
    public static int resIdLowerI = 0x8B050008;

    // resource value: -1962606586
    public static int resIdLowerG = 0x8B050006;

    // resource value: -1962606583
    public static int resIdLowerJ = 0x8B050009;

    // resource value: -1962606591
    public static int resIdLowerB = 0x8B050001;

    // resource value: -1962606580
    public static int resIdLowerM = 0x8B05000C;

    // resource value: -1962606575
    public static int resIdLowerR = 0x8B050011;

    // resource value: -1962606579
    public static int resIdLowerN = 0x8B05000D;

    // resource value: -1962606573
    public static int resIdLowerT = 0x8B050013;

    // resource value: -1962606577
    public static int resIdLowerP = 0x8B05000F;
}
