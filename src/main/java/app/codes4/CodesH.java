/*
 * Holds a single mutable int code that lies above every value in CodesG.
 */
package app.codes4;

public final class CodesH {

    public static int codeA = -2012610560;

}
