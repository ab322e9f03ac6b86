/*
 * Holds five consecutive numbered ids, 0x8A050001 to 0x8A050005, and one plurals id from
 * R.plurals.
 */
package app.res.values;

public final class ValueIdsFive {
    public static int valueFiveLowerA = 0x8A050001;
    public static int valueFiveLowerB = 0x8A050002;
    public static int valueFiveLowerC = 0x8A050003;
    public static int valueFiveLowerD = 0x8A050004;
    public static int valueFiveLowerE = 0x8A050005;

    /** The days-since-active line of the monitoring screens. */
    public static int daysSinceActive = au.com.valrevan.R.plurals.daysSinceActive;
}
