/*
 * Holds mutable public int codes in named series: codeA..codeZ, codeBigA..codeBigZ, the same two
 * series with suffixes 0 and 1, and codeA2..codeI2. Each series strictly ascends, and the series
 * fill back-to-back numeric bands in the order lower, Big, lower 0, Big 0, lower 1, Big 1, lower
 * 2, so no two fields share a value. In the source each Big series is declared before the lower
 * series that sits just below it. The fields are not final, so any code may reassign one and undo
 * these orderings.
 */
package app.codes4;

public final class CodesE {

    /**
     * codeBigA is one above codeZ, so the lower codeA..codeZ lie numerically below this block even
     * though they are declared after it. Being non-final, these fields are read at run time rather
     * than inlined as constants, and they cannot serve as switch case labels.
     */
    public static int codeBigA = -2012938206;
    public static int codeBigB = -2012938205;
    public static int codeBigC = -2012938204;
    public static int codeBigD = -2012938203;
    public static int codeBigE = -2012938202;
    public static int codeBigF = -2012938201;
    public static int codeBigG = -2012938200;
    public static int codeBigH = -2012938199;
    public static int codeBigI = -2012938198;

    /**
     * One value is skipped after codeBigI, which this blank line marks.
     */
    public static int codeBigJ = -2012938196;
    public static int codeBigK = -2012938195;
    public static int codeBigL = -2012938194;
    public static int codeBigM = -2012938193;
    public static int codeBigN = -2012938192;
    public static int codeBigO = -2012938191;
    public static int codeBigP = -2012938190;
    public static int codeBigQ = -2012938189;
    public static int codeBigR = -2012938188;
    public static int codeBigS = -2012938187;
    public static int codeBigT = -2012938186;
    public static int codeBigU = -2012938185;
    public static int codeBigV = -2012938184;
    public static int codeBigW = -2012938183;
    public static int codeBigX = -2012938182;

    /**
     * Two values are skipped before codeBigY, and codeBigZ then sits one below codeA0.
     */
    public static int codeBigY = -2012938179;
    public static int codeBigZ = -2012938178;

    /**
     * codeA holds the lowest value in the class, and codeA through codeL are twelve consecutive
     * values.
     */
    public static int codeA = -2012938240;
    public static int codeB = -2012938239;
    public static int codeC = -2012938238;
    public static int codeD = -2012938237;
    public static int codeE = -2012938236;
    public static int codeF = -2012938235;
    public static int codeG = -2012938234;
    public static int codeH = -2012938233;
    public static int codeI = -2012938232;

    /**
     * This blank line is not a numeric break, since codeJ is one above codeI.
     */
    public static int codeJ = -2012938231;
    public static int codeK = -2012938230;
    public static int codeL = -2012938229;

    /**
     * One value is skipped after codeL.
     */
    public static int codeM = -2012938227;
    public static int codeN = -2012938226;
    public static int codeO = -2012938225;
    public static int codeP = -2012938224;
    public static int codeQ = -2012938223;
    public static int codeR = -2012938222;

    public static int codeS = -2012938220;
    public static int codeT = -2012938219;

    /**
     * Six values are skipped after codeT, the widest break in this series, and codeU..codeZ then
     * run up to one below codeBigA.
     */
    public static int codeU = -2012938212;
    public static int codeV = -2012938211;
    public static int codeW = -2012938210;
    public static int codeX = -2012938209;
    public static int codeY = -2012938208;
    public static int codeZ = -2012938207;

    /**
     * The Big 0 series starts two above codeZ0, leaving one unused value between the bands.
     */
    public static int codeBigA0 = -2012938142;
    public static int codeBigB0 = -2012938141;
    public static int codeBigC0 = -2012938140;
    public static int codeBigD0 = -2012938139;
    public static int codeBigE0 = -2012938138;
    public static int codeBigF0 = -2012938137;
    public static int codeBigG0 = -2012938136;
    public static int codeBigH0 = -2012938135;
    public static int codeBigI0 = -2012938134;

    /**
     * Two values are skipped before codeBigJ0.
     */
    public static int codeBigJ0 = -2012938131;
    public static int codeBigK0 = -2012938130;
    public static int codeBigL0 = -2012938129;
    public static int codeBigM0 = -2012938128;
    public static int codeBigN0 = -2012938127;
    public static int codeBigO0 = -2012938126;
    public static int codeBigP0 = -2012938125;
    public static int codeBigQ0 = -2012938124;

    /**
     * One value is skipped on each side of the pair codeBigR0 and codeBigS0.
     */
    public static int codeBigR0 = -2012938122;
    public static int codeBigS0 = -2012938121;

    public static int codeBigT0 = -2012938119;
    public static int codeBigU0 = -2012938118;
    public static int codeBigV0 = -2012938117;
    public static int codeBigW0 = -2012938116;
    public static int codeBigX0 = -2012938115;
    public static int codeBigY0 = -2012938114;
    public static int codeBigZ0 = -2012938113;

    /**
     * codeA0 is one above codeBigZ. This series has no blank lines but several breaks: one value
     * before codeC0, three before codeI0, one before codeJ0, two before codeN0 and one before
     * codeO0. From codeO0 to codeZ0 the run has no gaps.
     */
    public static int codeA0 = -2012938177;
    public static int codeB0 = -2012938176;
    public static int codeC0 = -2012938174;
    public static int codeD0 = -2012938173;
    public static int codeE0 = -2012938172;
    public static int codeF0 = -2012938171;
    public static int codeG0 = -2012938170;
    public static int codeH0 = -2012938169;
    public static int codeI0 = -2012938165;
    public static int codeJ0 = -2012938163;
    public static int codeK0 = -2012938162;
    public static int codeL0 = -2012938161;
    public static int codeM0 = -2012938160;
    public static int codeN0 = -2012938157;
    public static int codeO0 = -2012938155;
    public static int codeP0 = -2012938154;
    public static int codeQ0 = -2012938153;
    public static int codeR0 = -2012938152;
    public static int codeS0 = -2012938151;
    public static int codeT0 = -2012938150;
    public static int codeU0 = -2012938149;
    public static int codeV0 = -2012938148;
    public static int codeW0 = -2012938147;
    public static int codeX0 = -2012938146;
    public static int codeY0 = -2012938145;
    public static int codeZ0 = -2012938144;

    /**
     * codeBigA1 is one above codeZ1, and the series skips one value before codeBigE1 and one
     * before codeBigH1, then runs unbroken to codeBigZ1.
     */
    public static int codeBigA1 = -2012938072;
    public static int codeBigB1 = -2012938071;
    public static int codeBigC1 = -2012938070;
    public static int codeBigD1 = -2012938069;
    public static int codeBigE1 = -2012938067;
    public static int codeBigF1 = -2012938066;
    public static int codeBigG1 = -2012938065;
    public static int codeBigH1 = -2012938063;
    public static int codeBigI1 = -2012938062;
    public static int codeBigJ1 = -2012938061;
    public static int codeBigK1 = -2012938060;
    public static int codeBigL1 = -2012938059;
    public static int codeBigM1 = -2012938058;
    public static int codeBigN1 = -2012938057;
    public static int codeBigO1 = -2012938056;
    public static int codeBigP1 = -2012938055;
    public static int codeBigQ1 = -2012938054;
    public static int codeBigR1 = -2012938053;
    public static int codeBigS1 = -2012938052;
    public static int codeBigT1 = -2012938051;
    public static int codeBigU1 = -2012938050;
    public static int codeBigV1 = -2012938049;
    public static int codeBigW1 = -2012938048;
    public static int codeBigX1 = -2012938047;
    public static int codeBigY1 = -2012938046;
    public static int codeBigZ1 = -2012938045;

    /**
     * codeA1 is one above codeBigZ0. A single value is skipped before each of codeC1, codeE1 and
     * codeJ1, two before codeG1 and codeP1, and seven before codeL1. From codeP1 the run is
     * unbroken up to codeZ1.
     */
    public static int codeA1 = -2012938112;
    public static int codeB1 = -2012938111;
    public static int codeC1 = -2012938109;
    public static int codeD1 = -2012938108;
    public static int codeE1 = -2012938106;
    public static int codeF1 = -2012938105;
    public static int codeG1 = -2012938102;
    public static int codeH1 = -2012938101;
    public static int codeI1 = -2012938100;
    public static int codeJ1 = -2012938098;
    public static int codeK1 = -2012938097;
    public static int codeL1 = -2012938089;
    public static int codeM1 = -2012938088;
    public static int codeN1 = -2012938087;
    public static int codeO1 = -2012938086;
    public static int codeP1 = -2012938083;
    public static int codeQ1 = -2012938082;
    public static int codeR1 = -2012938081;
    public static int codeS1 = -2012938080;
    public static int codeT1 = -2012938079;
    public static int codeU1 = -2012938078;
    public static int codeV1 = -2012938077;
    public static int codeW1 = -2012938076;
    public static int codeX1 = -2012938075;
    public static int codeY1 = -2012938074;
    public static int codeZ1 = -2012938073;

    /**
     * codeA2 is one above codeBigZ1, and one value is skipped before codeC2 and another before
     * codeI2, which holds the highest value in the class.
     */
    public static int codeA2 = -2012938044;
    public static int codeB2 = -2012938043;
    public static int codeC2 = -2012938041;
    public static int codeD2 = -2012938040;
    public static int codeE2 = -2012938039;
    public static int codeF2 = -2012938038;
    public static int codeG2 = -2012938037;
    public static int codeH2 = -2012938036;
    public static int codeI2 = -2012938034;

}
