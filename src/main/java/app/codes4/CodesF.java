/*
 * Holds mutable int codes in two series, codeA..codeZ and then codeBigA..codeBigM, with codeBigA
 * one above codeZ. The Big series is declared first even though its values are higher, and the
 * blank lines inside it do not mark breaks.
 */
package app.codes4;

public final class CodesF {

    public static int codeBigA = -2012807138;
    public static int codeBigB = -2012807137;
    public static int codeBigC = -2012807136;

    public static int codeBigD = -2012807135;
    public static int codeBigE = -2012807134;
    public static int codeBigF = -2012807133;
    public static int codeBigG = -2012807132;

    public static int codeBigH = -2012807131;
    public static int codeBigI = -2012807130;
    public static int codeBigJ = -2012807129;
    public static int codeBigK = -2012807128;
    public static int codeBigL = -2012807127;
    public static int codeBigM = -2012807126;

    /**
     * codeA holds the lowest value. One value is skipped before codeH, but the blank line between
     * codeH and codeI is not a break.
     */
    public static int codeA = -2012807168;
    public static int codeB = -2012807167;
    public static int codeC = -2012807166;
    public static int codeD = -2012807165;
    public static int codeE = -2012807164;
    public static int codeF = -2012807163;
    public static int codeG = -2012807162;

    public static int codeH = -2012807160;

    public static int codeI = -2012807159;
    public static int codeJ = -2012807158;
    public static int codeK = -2012807157;
    public static int codeL = -2012807156;
    public static int codeM = -2012807155;
    public static int codeN = -2012807154;
    public static int codeO = -2012807153;
    public static int codeP = -2012807152;
    public static int codeQ = -2012807151;
    public static int codeR = -2012807150;
    public static int codeS = -2012807149;
    public static int codeT = -2012807148;
    public static int codeU = -2012807147;

    /**
     * Three values are skipped before codeV, and codeZ then sits one below codeBigA.
     */
    public static int codeV = -2012807143;
    public static int codeW = -2012807142;
    public static int codeX = -2012807141;
    public static int codeY = -2012807140;
    public static int codeZ = -2012807139;

}
