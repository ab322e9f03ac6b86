package app.resources.ids3;

/**
 * Type byte 0x07 under package 0x8B. Entries start at 0x0002, not 0x0000, and 0x000F and 0x0012
 * are absent, so offsets counted from resIdLowerA land on the wrong or a missing entry.
 */
public final class ResourceIdsF {

    // resource value: -1962475504
    public static int resIdLowerN = 0x8B070010;

    // resource value: -1962475492
    public static int resIdLowerY = 0x8B07001C;

    // resource value: -1962475507
    public static int resIdLowerL = 0x8B07000D;

    // resource value: -1962475514
    public static int resIdLowerE = 0x8B070006;

    // resource value: -1962475516
    public static int resIdLowerC = 0x8B070004;

    // resource value: -1962475512
    public static int resIdLowerG = 0x8B070008;

    // resource value: -1962475499
    public static int resIdLowerR = 0x8B070015;

    // resource value: -1962475518
    public static int resIdLowerA = 0x8B070002;

    // resource value: -1962475517
    public static int resIdLowerB = 0x8B070003;

    // resource value: -1962475491
    public static int resIdLowerZ = 0x8B07001D;

    // resource value: -1962475509
    public static int resIdLowerJ = 0x8B07000B;

    // resource value: -1962475496
    public static int resIdLowerU = 0x8B070018;

    // resource value: -1962475513
    public static int resIdLowerF = 0x8B070007;

    // resource value: -1962475494
    public static int resIdLowerW = 0x8B07001A;

    // resource value: -1962475495
    public static int resIdLowerV = 0x8B070019;

    // resource value: -1962475501
    public static int resIdLowerP = 0x8B070013;

    // resource value: -1962475488
    public static int resIdUpperC = 0x8B070020;

    // resource value: -1962475506
    public static int resIdLowerM = 0x8B07000E;

    // resource value: -1962475489
    public static int resIdUpperB = 0x8B07001F;

    // resource value: -1962475515
    public static int resIdLowerD = 0x8B070005;

    // resource value: -1962475503
    public static int resIdLowerO = 0x8B070011;

    // resource value: -1962475500
    public static int resIdLowerQ = 0x8B070014;

    // resource value: -1962475511
    public static int resIdLowerH = 0x8B070009;

    // resource value: -1962475493
    public static int resIdLowerX = 0x8B07001B;

    // resource value: -1962475510
    public static int resIdLowerI = 0x8B07000A;

    // resource value: -1962475490
    public static int resIdUpperA = 0x8B07001E;

    // resource value: -1962475497
    public static int resIdLowerT = 0x8B070017;

    // resource value: -1962475498
    public static int resIdLowerS = 0x8B070016;

    // resource value: -1962475508
    public static int resIdLowerK = 0x8B07000C;
}
