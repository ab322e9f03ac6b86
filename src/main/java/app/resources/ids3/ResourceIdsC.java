package app.resources.ids3;

/**
 * Every ID here is 0x8B04xxxx: package byte 0x8B, type byte 0x04, and a 16-bit entry index in the
 * low half.
 */
public final class ResourceIdsC {

    // resource value: -1962672078
    public static int resIdUpperS = 0x8B040032;

    // resource value: -1962672092
    public static int resIdUpperF = 0x8B040024;

    // resource value: -1962672093
    public static int resIdUpperE = 0x8B040023;

    // resource value: -1962672087
    public static int resIdUpperK = 0x8B040029;

    // resource value: -1962672091
    public static int resIdUpperG = 0x8B040025;

    // resource value: -1962672096
    public static int resIdUpperB = 0x8B040020;

    // resource value: -1962672097
    public static int resIdUpperA = 0x8B04001F;

    // resource value: -1962672079
    public static int resIdUpperR = 0x8B040031;

    // resource value: -1962672094
    public static int resIdUpperD = 0x8B040022;

    // resource value: -1962672085
    public static int resIdUpperM = 0x8B04002B;

    // resource value: -1962672080
    public static int resIdUpperQ = 0x8B040030;

    // resource value: -1962672088
    public static int resIdUpperJ = 0x8B040028;

    // resource value: -1962672083
    public static int resIdUpperO = 0x8B04002D;

    // resource value: -1962672081
    public static int resIdUpperP = 0x8B04002F;

    // resource value: -1962672090
    public static int resIdUpperH = 0x8B040026;

    // resource value: -1962672086
    public static int resIdUpperL = 0x8B04002A;

    // resource value: -1962672095
    public static int resIdUpperC = 0x8B040021;

    // resource value: -1962672084
    public static int resIdUpperN = 0x8B04002C;

    // resource value: -1962672121
    public static int resIdLowerH = 0x8B040007;

    // resource value: -1962672113
    public static int resIdLowerP = 0x8B04000F;

    // resource value: -1962672122
    public static int resIdLowerG = 0x8B040006;

    // resource value: -1962672127
    public static int resIdLowerB = 0x8B040001;

    // resource value: -1962672102
    public static int resIdLowerX = 0x8B04001A;

    // resource value: -1962672126
    public static int resIdLowerC = 0x8B040002;

    // resource value: -1962672120
    public static int resIdLowerI = 0x8B040008;

    // resource value: -1962672124
    public static int resIdLowerE = 0x8B040004;

    // resource value: -1962672112
    public static int resIdLowerQ = 0x8B040010;

    // resource value: -1962672116
    public static int resIdLowerM = 0x8B04000C;

    // resource value: -1962672128
    public static int resIdLowerA = 0x8B040000;

    // resource value: -1962672099
    public static int resIdLowerY = 0x8B04001D;

    // resource value: -1962672114
    public static int resIdLowerO = 0x8B04000E;

    // resource value: -1962672110
    public static int resIdLowerR = 0x8B040012;

    // resource value: -1962672123
    public static int resIdLowerF = 0x8B040005;

    // resource value: -1962672106
    public static int resIdLowerV = 0x8B040016;

    // resource value: -1962672107
    public static int resIdLowerU = 0x8B040015;

    // resource value: -1962672117
    public static int resIdLowerL = 0x8B04000B;

    // resource value: -1962672109
    public static int resIdLowerS = 0x8B040013;

    // resource value: -1962672098
    public static int resIdLowerZ = 0x8B04001E;

    // resource value: -1962672103
    public static int resIdLowerW = 0x8B040019;

    // resource value: -1962672125
    public static int resIdLowerD = 0x8B040003;

    // resource value: -1962672115
    public static int resIdLowerN = 0x8B04000D;

    // resource value: -1962672118
    public static int resIdLowerK = 0x8B04000A;

    // resource value: -1962672108
    public static int resIdLowerT = 0x8B040014;

    // resource value: -1962672089
    public static int resIdUpperI = 0x8B040027;

    // resource value: -1962672119
    public static int resIdLowerJ = 0x8B040009;
}
