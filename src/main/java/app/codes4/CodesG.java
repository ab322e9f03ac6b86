/*
 * Holds mutable public int codes in ten named series: codeA..codeZ and codeBigA..codeBigZ, then
 * the same pair with suffixes 0, 1, 2 and 3, where the last Big series stops at codeBigM3. Each
 * series strictly ascends, and the series fill back-to-back numeric bands in the order lower, Big,
 * lower 0, Big 0 and so on up to Big 3. So no two fields share a value, codeA holds the lowest
 * value and codeBigM3 the highest. In the source each Big series is declared before the lower
 * series just below it. The fields are not final, so any code may reassign them and undo these
 * orderings.
 */
package app.codes4;

public final class CodesG {

    /**
     * codeBigA sits one above codeZ, then four values are skipped before codeBigB. The blank lines
     * after codeBigD and codeBigH are not breaks.
     */
    public static int codeBigA = -2012676068;
    public static int codeBigB = -2012676063;
    public static int codeBigC = -2012676062;
    public static int codeBigD = -2012676061;

    public static int codeBigE = -2012676060;
    public static int codeBigF = -2012676059;
    public static int codeBigG = -2012676058;
    public static int codeBigH = -2012676057;

    public static int codeBigI = -2012676056;
    public static int codeBigJ = -2012676055;
    public static int codeBigK = -2012676054;
    public static int codeBigL = -2012676053;
    public static int codeBigM = -2012676052;
    public static int codeBigN = -2012676051;
    public static int codeBigO = -2012676050;
    public static int codeBigP = -2012676049;

    /**
     * Two values are skipped before codeBigQ, and one after it before codeBigR.
     */
    public static int codeBigQ = -2012676046;

    public static int codeBigR = -2012676044;
    public static int codeBigS = -2012676043;
    public static int codeBigT = -2012676042;

    /**
     * One value is skipped on each side of the pair codeBigU and codeBigV.
     */
    public static int codeBigU = -2012676040;
    public static int codeBigV = -2012676039;

    public static int codeBigW = -2012676037;
    public static int codeBigX = -2012676036;
    public static int codeBigY = -2012676035;
    /**
     * codeBigZ comes after three skipped values and sits one below codeA0.
     */
    public static int codeBigZ = -2012676031;

    /**
     * codeA holds the lowest value in the class, and one value is skipped before codeB, after
     * which codeB..codeZ run without a break.
     */
    public static int codeA = -2012676095;
    public static int codeB = -2012676093;
    public static int codeC = -2012676092;
    public static int codeD = -2012676091;
    public static int codeE = -2012676090;
    public static int codeF = -2012676089;
    public static int codeG = -2012676088;
    public static int codeH = -2012676087;
    public static int codeI = -2012676086;
    public static int codeJ = -2012676085;
    public static int codeK = -2012676084;
    public static int codeL = -2012676083;
    public static int codeM = -2012676082;
    public static int codeN = -2012676081;
    public static int codeO = -2012676080;
    public static int codeP = -2012676079;
    public static int codeQ = -2012676078;
    public static int codeR = -2012676077;
    public static int codeS = -2012676076;
    public static int codeT = -2012676075;
    public static int codeU = -2012676074;
    public static int codeV = -2012676073;
    public static int codeW = -2012676072;
    public static int codeX = -2012676071;
    public static int codeY = -2012676070;
    public static int codeZ = -2012676069;

    /**
     * codeBigA0 is one above codeZ0, and the series runs unbroken to codeBigS0, since the blank
     * line after codeBigP0 is not a break. One value is skipped before codeBigT0.
     */
    public static int codeBigA0 = -2012676002;
    public static int codeBigB0 = -2012676001;
    public static int codeBigC0 = -2012676000;
    public static int codeBigD0 = -2012675999;
    public static int codeBigE0 = -2012675998;
    public static int codeBigF0 = -2012675997;
    public static int codeBigG0 = -2012675996;
    public static int codeBigH0 = -2012675995;
    public static int codeBigI0 = -2012675994;
    public static int codeBigJ0 = -2012675993;
    public static int codeBigK0 = -2012675992;
    public static int codeBigL0 = -2012675991;
    public static int codeBigM0 = -2012675990;
    public static int codeBigN0 = -2012675989;
    public static int codeBigO0 = -2012675988;
    public static int codeBigP0 = -2012675987;

    public static int codeBigQ0 = -2012675986;
    public static int codeBigR0 = -2012675985;
    public static int codeBigS0 = -2012675984;

    public static int codeBigT0 = -2012675982;
    public static int codeBigU0 = -2012675981;
    public static int codeBigV0 = -2012675980;
    public static int codeBigW0 = -2012675979;
    public static int codeBigX0 = -2012675978;
    public static int codeBigY0 = -2012675977;
    public static int codeBigZ0 = -2012675976;

    /**
     * codeA0 is one above codeBigZ, and two values are skipped before codeB0. From there the
     * series is unbroken up to codeZ0.
     */
    public static int codeA0 = -2012676030;
    public static int codeB0 = -2012676027;
    public static int codeC0 = -2012676026;
    public static int codeD0 = -2012676025;
    public static int codeE0 = -2012676024;
    public static int codeF0 = -2012676023;
    public static int codeG0 = -2012676022;
    public static int codeH0 = -2012676021;
    public static int codeI0 = -2012676020;
    public static int codeJ0 = -2012676019;
    public static int codeK0 = -2012676018;
    public static int codeL0 = -2012676017;
    public static int codeM0 = -2012676016;
    public static int codeN0 = -2012676015;
    public static int codeO0 = -2012676014;
    public static int codeP0 = -2012676013;
    public static int codeQ0 = -2012676012;
    public static int codeR0 = -2012676011;
    public static int codeS0 = -2012676010;
    public static int codeT0 = -2012676009;
    public static int codeU0 = -2012676008;
    public static int codeV0 = -2012676007;
    public static int codeW0 = -2012676006;
    public static int codeX0 = -2012676005;
    public static int codeY0 = -2012676004;
    public static int codeZ0 = -2012676003;

    /**
     * codeBigA1 is one above codeZ1, and the series is unbroken through codeBigW1, across the
     * blank line. One value is skipped before codeBigX1.
     */
    public static int codeBigA1 = -2012675943;
    public static int codeBigB1 = -2012675942;
    public static int codeBigC1 = -2012675941;
    public static int codeBigD1 = -2012675940;
    public static int codeBigE1 = -2012675939;
    public static int codeBigF1 = -2012675938;
    public static int codeBigG1 = -2012675937;
    public static int codeBigH1 = -2012675936;
    public static int codeBigI1 = -2012675935;
    public static int codeBigJ1 = -2012675934;
    public static int codeBigK1 = -2012675933;
    public static int codeBigL1 = -2012675932;
    public static int codeBigM1 = -2012675931;
    public static int codeBigN1 = -2012675930;
    public static int codeBigO1 = -2012675929;
    public static int codeBigP1 = -2012675928;

    public static int codeBigQ1 = -2012675927;
    public static int codeBigR1 = -2012675926;
    public static int codeBigS1 = -2012675925;
    public static int codeBigT1 = -2012675924;
    public static int codeBigU1 = -2012675923;
    public static int codeBigV1 = -2012675922;
    public static int codeBigW1 = -2012675921;
    public static int codeBigX1 = -2012675919;
    public static int codeBigY1 = -2012675918;
    public static int codeBigZ1 = -2012675917;

    /**
     * codeA1 is one above codeBigZ0 and runs unbroken to codeP1 across the blank line. Five values
     * are skipped before codeQ1 and one before codeR1, and codeR1..codeZ1 are consecutive.
     */
    public static int codeA1 = -2012675975;
    public static int codeB1 = -2012675974;
    public static int codeC1 = -2012675973;
    public static int codeD1 = -2012675972;
    public static int codeE1 = -2012675971;
    public static int codeF1 = -2012675970;
    public static int codeG1 = -2012675969;

    public static int codeH1 = -2012675968;
    public static int codeI1 = -2012675967;
    public static int codeJ1 = -2012675966;
    public static int codeK1 = -2012675965;
    public static int codeL1 = -2012675964;
    public static int codeM1 = -2012675963;
    public static int codeN1 = -2012675962;
    public static int codeO1 = -2012675961;
    public static int codeP1 = -2012675960;
    public static int codeQ1 = -2012675954;
    public static int codeR1 = -2012675952;

    public static int codeS1 = -2012675951;
    public static int codeT1 = -2012675950;
    public static int codeU1 = -2012675949;
    public static int codeV1 = -2012675948;
    public static int codeW1 = -2012675947;
    public static int codeX1 = -2012675946;
    public static int codeY1 = -2012675945;
    public static int codeZ1 = -2012675944;

    /**
     * codeBigA2 is two above codeZ2, which leaves one unused value between the bands, and two more
     * values are skipped before codeBigB2.
     */
    public static int codeBigA2 = -2012675887;

    public static int codeBigB2 = -2012675884;
    public static int codeBigC2 = -2012675883;
    /**
     * One value is skipped before codeBigD2, and the run then goes unbroken to codeBigQ2.
     */
    public static int codeBigD2 = -2012675881;
    public static int codeBigE2 = -2012675880;
    public static int codeBigF2 = -2012675879;
    public static int codeBigG2 = -2012675878;
    public static int codeBigH2 = -2012675877;
    public static int codeBigI2 = -2012675876;
    public static int codeBigJ2 = -2012675875;
    public static int codeBigK2 = -2012675874;
    public static int codeBigL2 = -2012675873;
    public static int codeBigM2 = -2012675872;
    public static int codeBigN2 = -2012675871;
    public static int codeBigO2 = -2012675870;
    public static int codeBigP2 = -2012675869;
    public static int codeBigQ2 = -2012675868;
    /**
     * One value is skipped before codeBigR2, and codeBigR2..codeBigZ2 are consecutive across the
     * blank line.
     */
    public static int codeBigR2 = -2012675866;
    public static int codeBigS2 = -2012675865;
    public static int codeBigT2 = -2012675864;

    public static int codeBigU2 = -2012675863;
    public static int codeBigV2 = -2012675862;
    public static int codeBigW2 = -2012675861;
    public static int codeBigX2 = -2012675860;
    public static int codeBigY2 = -2012675859;
    public static int codeBigZ2 = -2012675858;

    /**
     * codeA2 is one above codeBigZ1, and one value is skipped before codeF2 and another before
     * codeG2. After that, codeG2..codeZ2 are consecutive.
     */
    public static int codeA2 = -2012675916;
    public static int codeB2 = -2012675915;
    public static int codeC2 = -2012675914;
    public static int codeD2 = -2012675913;
    public static int codeE2 = -2012675912;
    public static int codeF2 = -2012675910;
    public static int codeG2 = -2012675908;
    public static int codeH2 = -2012675907;
    public static int codeI2 = -2012675906;
    public static int codeJ2 = -2012675905;
    public static int codeK2 = -2012675904;
    public static int codeL2 = -2012675903;
    public static int codeM2 = -2012675902;
    public static int codeN2 = -2012675901;
    public static int codeO2 = -2012675900;
    public static int codeP2 = -2012675899;
    public static int codeQ2 = -2012675898;
    public static int codeR2 = -2012675897;
    public static int codeS2 = -2012675896;
    public static int codeT2 = -2012675895;
    public static int codeU2 = -2012675894;
    public static int codeV2 = -2012675893;
    public static int codeW2 = -2012675892;
    public static int codeX2 = -2012675891;
    public static int codeY2 = -2012675890;
    public static int codeZ2 = -2012675889;

    /**
     * codeBigA3 starts two above codeZ3. Two breaks follow, two values before codeBigE3 and three
     * before codeBigJ3, and codeBigM3 ends the class with its highest value.
     */
    public static int codeBigA3 = -2012675820;
    public static int codeBigB3 = -2012675819;
    public static int codeBigC3 = -2012675818;
    public static int codeBigD3 = -2012675817;

    public static int codeBigE3 = -2012675814;
    public static int codeBigF3 = -2012675813;
    public static int codeBigG3 = -2012675812;
    public static int codeBigH3 = -2012675811;
    public static int codeBigI3 = -2012675810;

    public static int codeBigJ3 = -2012675806;
    public static int codeBigK3 = -2012675805;
    public static int codeBigL3 = -2012675804;
    public static int codeBigM3 = -2012675803;

    /**
     * codeA3 is one above codeBigZ2, and one value is skipped before codeD3 and another before
     * codeM3.
     */
    public static int codeA3 = -2012675857;
    public static int codeB3 = -2012675856;
    public static int codeC3 = -2012675855;

    public static int codeD3 = -2012675853;
    public static int codeE3 = -2012675852;
    public static int codeF3 = -2012675851;
    public static int codeG3 = -2012675850;
    public static int codeH3 = -2012675849;
    public static int codeI3 = -2012675848;
    public static int codeJ3 = -2012675847;
    public static int codeK3 = -2012675846;
    public static int codeL3 = -2012675845;
    public static int codeM3 = -2012675843;
    public static int codeN3 = -2012675842;
    public static int codeO3 = -2012675841;
    public static int codeP3 = -2012675840;
    public static int codeQ3 = -2012675839;

    /**
     * Four values are skipped before codeR3, and two before codeT3.
     */
    public static int codeR3 = -2012675834;
    public static int codeS3 = -2012675833;
    public static int codeT3 = -2012675830;

    public static int codeU3 = -2012675829;
    public static int codeV3 = -2012675828;
    public static int codeW3 = -2012675827;
    public static int codeX3 = -2012675826;
    public static int codeY3 = -2012675825;

    /**
     * Two values are skipped before codeZ3, the top of the lower 3 series.
     */
    public static int codeZ3 = -2012675822;

}
