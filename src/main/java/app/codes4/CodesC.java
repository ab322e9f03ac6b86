/*
 * Holds nineteen mutable int codes that ascend in declaration order, with blank lines marking the
 * breaks in the sequence.
 */
package app.codes4;

public final class CodesC {

    public static int codeA = -2013069312;
    public static int codeB = -2013069311;
    public static int codeC = -2013069310;

    /**
     * Three values are skipped after codeC, so codeD is four above it.
     */
    public static int codeD = -2013069306;
    public static int codeE = -2013069305;
    public static int codeF = -2013069304;
    public static int codeG = -2013069303;
    public static int codeH = -2013069302;
    public static int codeI = -2013069301;
    public static int codeJ = -2013069300;

    /**
     * One value is skipped before codeK.
     */
    public static int codeK = -2013069298;
    public static int codeL = -2013069297;
    public static int codeM = -2013069296;
    public static int codeN = -2013069295;
    public static int codeO = -2013069294;
    public static int codeP = -2013069293;
    public static int codeQ = -2013069292;
    public static int codeR = -2013069291;

    /**
     * Two values are skipped before codeS.
     */
    public static int codeS = -2013069288;

}
