/*
 * Holds thirteen mutable int codes, codeA through codeM, that form one unbroken run, each one
 * above the previous, and all of them lie above the two values in CodesA.
 */
package app.codes4;

public final class CodesB {

    public static int codeA = -2013134848;
    public static int codeB = -2013134847;
    public static int codeC = -2013134846;
    public static int codeD = -2013134845;
    public static int codeE = -2013134844;
    public static int codeF = -2013134843;
    public static int codeG = -2013134842;
    public static int codeH = -2013134841;
    public static int codeI = -2013134840;
    public static int codeJ = -2013134839;
    public static int codeK = -2013134838;
    public static int codeL = -2013134837;
    public static int codeM = -2013134836;

}
