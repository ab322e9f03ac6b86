/*
 * Holds twelve numbered ids between 0x8A010000 and 0x8A010014 and one dimension id from R.dimen.
 */
package app.res.values;

public final class ValueIdsOne {
    /**
     * Values rise with the letter but not one at a time; for example, valueOneLowerB is 0x8A010001
     * and valueOneLowerC is 0x8A010006.
     */
    public static int valueOneLowerA = 0x8A010000;
    public static int valueOneLowerB = 0x8A010001;
    public static int valueOneLowerC = 0x8A010006;
    public static int valueOneLowerD = 0x8A010008;
    public static int valueOneLowerE = 0x8A010009;
    public static int valueOneLowerF = 0x8A01000A;
    public static int valueOneLowerG = 0x8A01000B;
    public static int valueOneLowerH = 0x8A01000C;
    public static int valueOneLowerI = 0x8A01000D;
    public static int valueOneLowerJ = 0x8A01000F;
    public static int valueOneLowerK = 0x8A010010;
    public static int valueOneLowerL = 0x8A010014;
    /** How far above the bottom edge a screen's toast sits. */
    public static int toastOffset = au.com.valrevan.R.dimen.toast_offset;
}
