/*
 * Three int codes sharing the upper half 0x8A05, all negative as Java ints.
 */
package app.constants2;

public final class ResultCodeGroupC {

    public static int RESULT_CODE_A = 0x8A050002;
    public static int RESULT_CODE_B = 0x8A050004;
    public static int RESULT_CODE_C = 0x8A050005;

}
