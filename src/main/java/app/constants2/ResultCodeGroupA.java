/*
 * Two int codes sharing the upper half 0x8A01; both are negative as Java ints.
 */
package app.constants2;

public final class ResultCodeGroupA {

    public static int RESULT_CODE_A = 0x8A010000;
    public static int RESULT_CODE_B = 0x8A010001;

}
