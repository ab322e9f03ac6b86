/*
 * Holds ten numbered ids that rise from 0x8A02000B to 0x8A020024 and one drawable id from
 * R.drawable.
 */
package app.res.values;

public final class ValueIdsTwo {
    public static int valueTwoLowerA = 0x8A02000B;
    /** The consent provider's logo while it loads or when it fails. */
    public static int icCdrProviderPlaceholder = au.com.valrevan.R.drawable.ic_cdr_bank;
    /**
     * The drawable field sits between valueTwoLowerA and valueTwoLowerB in the source, but its
     * value comes from the R class, not from this sequence, which continues here at 0x8A02000E.
     */
    public static int valueTwoLowerB = 0x8A02000E;
    public static int valueTwoLowerC = 0x8A02000F;
    public static int valueTwoLowerD = 0x8A020010;
    public static int valueTwoLowerE = 0x8A020014;
    public static int valueTwoLowerF = 0x8A02001A;
    public static int valueTwoLowerG = 0x8A02001B;
    public static int valueTwoLowerH = 0x8A02001D;
    public static int valueTwoLowerI = 0x8A020023;
    public static int valueTwoLowerJ = 0x8A020024;
}
