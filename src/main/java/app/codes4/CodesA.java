/*
 * Holds two mutable public int codes, with codeB exactly one above codeA.
 */
package app.codes4;

public final class CodesA {

    public static int codeA = -2013200384;
    public static int codeB = -2013200383;

}
