/*
 * Defines int constants named after the 26 upper- and lower-case letters, all offsets from upperA,
 * plus four string resource ids. Plain A to P sit at upperA plus 0 to 15, and Q to Z at plus 21 to
 * 30. Lowercase Alt values sit at plus 31 to 56, and uppercase Alt values for A to H at plus 58 to
 * 65. Only upperA and upperAAlt are literals.
 */
package homeloan.ui;

public final class RequestCodes {


    /**
     * 0x9502001A has its top bit set, so as a Java int it is negative. The small offsets used
     * below stay far from the int limits, so no sum or difference wraps.
     */
    public static int upperA = 0x9502001A;
    /**
     * Written as a literal, but equal to upperA + 58, since 0x54 is 84 and 0x1A is 26. upperBAlt
     * therefore continues the run at + 59. A change to upperA does not move this value.
     */
    public static int upperAAlt = 0x95020054;
    /**
     * Derived constants are computed once, when the class initializes, from upperA's value at that
     * moment. Because the fields are not final, assigning upperA later leaves them unchanged.
     * Example: 0x9502001A + 1 = 0x9502001B.
     */
    public static int upperB = upperA + 1;
    public static int upperBAlt = upperA + 59;
    public static int upperC = upperA + 2;
    public static int upperCAlt = upperA + 60;
    public static int upperD = upperA + 3;
    public static int upperDAlt = upperA + 61;
    public static int upperE = upperA + 4;
    public static int upperEAlt = upperA + 62;
    public static int upperF = upperA + 5;
    public static int upperFAlt = upperA + 63;
    public static int upperG = upperA + 6;
    public static int upperGAlt = upperA + 64;
    public static int upperH = upperA + 7;
    public static int upperHAlt = upperA + 65;
    public static int upperI = upperA + 8;
    public static int upperJ = upperA + 9;
    public static int upperK = upperA + 10;
    public static int upperL = upperA + 11;
    public static int upperM = upperA + 12;
    public static int upperN = upperA + 13;
    public static int upperO = upperA + 14;
    public static int upperP = upperA + 15;
    /**
     * Q starts at upperA + 21, so no letter constant in this class uses offsets 16 to 20.
     */
    public static int upperQ = upperA + 21;
    public static int upperR = upperA + 22;
    public static int upperS = upperA + 23;
    public static int upperT = upperA + 24;
    public static int upperU = upperA + 25;
    public static int upperV = upperA + 26;
    public static int upperW = upperA + 27;
    public static int upperX = upperA + 28;
    public static int upperY = upperA + 29;
    public static int upperZ = upperA + 30;
    //Lower identifiers
    public static int lowerA = upperA - 26;
    public static int lowerAAlt = upperA + 31;
    /**
     * The plain lowercase run starts at lowerA = upperA - 26, which is 0x95020000, and climbs by
     * one to lowerZ = upperA - 1, just below upperA.
     */
    public static int lowerB = upperA - 25;
    public static int lowerBAlt = upperA + 32;
    public static int lowerC = upperA - 24;
    public static int lowerCAlt = upperA + 33;
    public static int lowerD = upperA - 23;
    public static int lowerDAlt = upperA + 34;
    public static int lowerE = upperA - 22;
    public static int lowerEAlt = upperA + 35;
    public static int lowerF = upperA - 21;
    public static int lowerFAlt = upperA + 36;
    public static int lowerG = upperA - 20;
    public static int lowerGAlt = upperA + 37;
    public static int lowerH = upperA - 19;
    public static int lowerHAlt = upperA + 38;
    public static int lowerI = upperA - 18;
    public static int lowerIAlt = upperA + 39;
    public static int lowerJ = upperA - 17;
    public static int lowerJAlt = upperA + 40;
    public static int lowerK = upperA - 16;
    public static int lowerKAlt = upperA + 41;
    public static int lowerL = upperA - 15;
    public static int lowerLAlt = upperA + 42;
    public static int lowerM = upperA - 14;
    public static int lowerMAlt = upperA + 43;
    public static int lowerN = upperA - 13;
    public static int lowerNAlt = upperA + 44;
    public static int lowerO = upperA - 12;
    public static int lowerOAlt = upperA + 45;
    public static int lowerP = upperA - 11;
    public static int lowerPAlt = upperA + 46;
    public static int lowerQ = upperA - 10;
    public static int lowerQAlt = upperA + 47;
    public static int lowerR = upperA - 9;
    public static int lowerRAlt = upperA + 48;
    public static int lowerS = upperA - 8;
    public static int lowerSAlt = upperA + 49;
    public static int lowerT = upperA - 7;
    public static int lowerTAlt = upperA + 50;
    public static int lowerU = upperA - 6;
    public static int lowerUAlt = upperA + 51;
    public static int lowerV = upperA - 5;
    public static int lowerVAlt = upperA + 52;
    public static int lowerW = upperA - 4;
    public static int lowerWAlt = upperA + 53;
    public static int lowerX = upperA - 3;
    public static int lowerXAlt = upperA + 54;
    public static int lowerY = upperA - 2;
    public static int lowerYAlt = upperA + 55;
    /**
     * lowerZAlt at + 56 leaves + 57 unassigned before upperAAlt at + 58.
     */
    public static int lowerZ = upperA - 1;
    public static int lowerZAlt = upperA + 56;
    /** The links that the rate review outcome opens: its help link and its information link. */
    public static int cancelledUrl = au.com.valrevan.R.string.rate_review_outcome_help_url;
    public static int reloadingUrl = au.com.valrevan.R.string.rate_review_outcome_info_url;
    public static int rateReviewIntroductionError = au.com.valrevan.R.string.rate_review_introduction_error;
    public static int rateReviewRequestError = au.com.valrevan.R.string.rate_review_request_error;
}
