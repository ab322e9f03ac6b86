/*
 * Holds attribute ids as plain int fields, plus one drawable id under the name minimise.
 */
package app.res.ids;

/**
 * The fields are static but not final, so code that reads them loads the current value at run time
 * instead of having a constant copied in.
 */
public final class AttrIds {
    /**
     * The upper-case fields are declared first but their values continue the lower-case run:
     * attrLowerZ is 0x8101001A, attrUpperA follows at 0x8101001B, and the run goes up to
     * attrUpperH at 0x81010022.
     */
    public static int attrUpperA = 0x8101001B;
    public static int attrUpperB = 0x8101001C;
    public static int attrUpperC = 0x8101001D;
    public static int attrUpperD = 0x8101001E;
    public static int attrUpperE = 0x8101001F;
    public static int attrUpperF = 0x81010020;
    public static int attrUpperG = 0x81010021;
    public static int attrUpperH = 0x81010022;

    public static int attrLowerA = 0x81010000;
    public static int attrLowerB = 0x81010001;
    public static int attrLowerC = 0x81010002;
    /**
     * The lower-case values rise by one per letter except here, where 0x81010003 is skipped
     * between attrLowerC and attrLowerD.
     */
    public static int attrLowerD = 0x81010004;
    public static int attrLowerE = 0x81010005;
    public static int attrLowerF = 0x81010006;
    public static int attrLowerG = 0x81010007;
    public static int attrLowerH = 0x81010008;
    public static int attrLowerI = 0x81010009;
    public static int attrLowerJ = 0x8101000A;
    public static int attrLowerK = 0x8101000B;
    public static int attrLowerL = 0x8101000C;
    public static int attrLowerM = 0x8101000D;
    public static int attrLowerN = 0x8101000E;
    public static int attrLowerO = 0x8101000F;
    public static int attrLowerP = 0x81010010;
    public static int attrLowerQ = 0x81010011;
    public static int attrLowerR = 0x81010012;
    public static int attrLowerS = 0x81010013;
    public static int attrLowerT = 0x81010014;
    public static int attrLowerU = 0x81010015;
    public static int attrLowerV = 0x81010016;
    public static int attrLowerW = 0x81010017;
    public static int attrLowerX = 0x81010018;
    public static int attrLowerY = 0x81010019;
    public static int attrLowerZ = 0x8101001A;

    /** The chat top bar's minimise action icon. */
    public static int minimise = au.com.valrevan.R.drawable.chat_minimise;
}
