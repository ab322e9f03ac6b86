/*
 * Four consecutive codes: codeOne, then codeOne plus 1, 2 and 3.
 */
package homeloan.ui;

public final class ResultCodes {

    public static int codeOne = 0x95010000;

    public static int codeTwo = codeOne + 1;

    public static int codeThree = codeOne + 2;

    public static int codeFour = codeOne + 3;
}
