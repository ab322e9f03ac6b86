/*
 * Holds twenty mutable int codes that ascend in declaration order. A blank line falls at each
 * break, except that codeD to codeE also skips one value with no blank line.
 */
package app.codes4;

public final class CodesD {

    public static int codeA = -2013003718;

    public static int codeB = -2013003716;
    public static int codeC = -2013003715;
    public static int codeD = -2013003714;
    /**
     * codeE is two above codeD, although no blank line separates them.
     */
    public static int codeE = -2013003712;

    public static int codeF = -2013003709;
    public static int codeG = -2013003708;

    public static int codeH = -2013003706;
    public static int codeI = -2013003705;
    public static int codeJ = -2013003704;
    public static int codeK = -2013003703;
    public static int codeL = -2013003702;
    public static int codeM = -2013003701;
    public static int codeN = -2013003700;

    public static int codeO = -2013003697;

    /**
     * Three values are skipped between codeO and codeP, the widest break here.
     */
    public static int codeP = -2013003693;
    public static int codeQ = -2013003692;
    public static int codeR = -2013003691;
    public static int codeS = -2013003690;

    public static int codeT = -2013003688;

}
