/*
 * Holds view ids taken from R.id for the consent sharing and disclosure update screen and the
 * connected device screen, together with a large numbered block. By name, the numbered ids ascend
 * in alternating blocks: bare lower-case letters, bare upper-case, lower-case with suffix 0,
 * upper-case with 0, then the same pair for suffixes 1 and 2, and finally lower-case with 3. Each
 * block starts just above where the previous one ends. All fields are static and not final, so
 * code that reads them loads their current values at run time.
 */
package app.res.values;

public final class ValueIdsThree {
    /**
     * valueThreeUpperA is 0x8A03001D, one above valueThreeLowerZ at 0x8A03001C; this is the
     * handover from the bare lower-case block to the bare upper-case block.
     */
    public static int valueThreeUpperA = 0x8A03001D;
    /** The consent sharing and disclosure update screen's views. */
    public static int layoutCdrConsent = au.com.valrevan.R.id.layoutCdrConsent;
    /**
     * This field and the view ids after it take the R.id of the same name, with the one exception
     * of txtCdrProviderDate below.
     */
    public static int imgCdrProviderLogo = au.com.valrevan.R.id.imgCdrProviderLogo;
    public static int txtCdrProviderName = au.com.valrevan.R.id.txtCdrProviderName;
    /**
     * txtCdrProviderDate holds the id of txtCdrStatusDate, so code that looks up the provider date
     * view gets the view declared under the status date name.
     */
    public static int txtCdrProviderDate = au.com.valrevan.R.id.txtCdrStatusDate;
    public static int txtCdrProviderCreatedBy = au.com.valrevan.R.id.txtCdrProviderCreatedBy;
    public static int viewCdrProviderDivider = au.com.valrevan.R.id.viewCdrProviderDivider;
    /**
     * consentTypePill, stickyButton and progressBar keep their resource names and, unlike the
     * fields around them, carry no Cdr in the name.
     */
    public static int consentTypePill = au.com.valrevan.R.id.consentTypePill;
    public static int stickyButton = au.com.valrevan.R.id.stickyButton;
    public static int progressBar = au.com.valrevan.R.id.progressBar;
    /**
     * The update text is a title view plus four paragraphs, and each paragraph has its own title
     * id and body id, numbered One to Four in the names.
     */
    public static int txtCdrUpdateTitle = au.com.valrevan.R.id.txtCdrUpdateTitle;
    public static int txtCdrUpdateParagraphOneTitle = au.com.valrevan.R.id.txtCdrUpdateParagraphOneTitle;
    public static int txtCdrUpdateParagraphOneBody = au.com.valrevan.R.id.txtCdrUpdateParagraphOneBody;
    public static int txtCdrUpdateParagraphTwoTitle = au.com.valrevan.R.id.txtCdrUpdateParagraphTwoTitle;
    public static int txtCdrUpdateParagraphTwoBody = au.com.valrevan.R.id.txtCdrUpdateParagraphTwoBody;
    public static int txtCdrUpdateParagraphThreeTitle = au.com.valrevan.R.id.txtCdrUpdateParagraphThreeTitle;
    public static int txtCdrUpdateParagraphThreeBody = au.com.valrevan.R.id.txtCdrUpdateParagraphThreeBody;
    public static int txtCdrUpdateParagraphFourTitle = au.com.valrevan.R.id.txtCdrUpdateParagraphFourTitle;
    public static int txtCdrUpdateParagraphFourBody = au.com.valrevan.R.id.txtCdrUpdateParagraphFourBody;
    /**
     * For each upper-case letter the source lists the bare field and then its 0, 1 and 2 fields,
     * but their values fall in four separate blocks. For A they are 0x8A03001D, 0x8A03005E,
     * 0x8A030092 and 0x8A0300C9.
     */
    public static int valueThreeUpperA0 = 0x8A03005E;
    public static int valueThreeUpperA1 = 0x8A030092;
    public static int valueThreeUpperA2 = 0x8A0300C9;
    public static int valueThreeUpperB = 0x8A03001E;
    public static int valueThreeUpperB0 = 0x8A03005F;
    public static int valueThreeUpperB1 = 0x8A030093;
    public static int valueThreeUpperB2 = 0x8A0300CA;
    public static int valueThreeUpperC = 0x8A03001F;
    public static int valueThreeUpperC0 = 0x8A030060;
    public static int valueThreeUpperC1 = 0x8A030094;
    public static int valueThreeUpperC2 = 0x8A0300CB;
    public static int valueThreeUpperD = 0x8A030020;
    public static int valueThreeUpperD0 = 0x8A030061;
    public static int valueThreeUpperD1 = 0x8A030095;
    public static int valueThreeUpperD2 = 0x8A0300CC;
    public static int valueThreeUpperE = 0x8A030021;
    public static int valueThreeUpperE0 = 0x8A030062;
    public static int valueThreeUpperE1 = 0x8A030096;
    public static int valueThreeUpperE2 = 0x8A0300CD;
    /**
     * The suffix 2 values mostly step by one but sometimes jump; for example, valueThreeUpperE2 is
     * 0x8A0300CD and valueThreeUpperF2 is 0x8A0300CF.
     */
    public static int valueThreeUpperF = 0x8A030022;
    public static int valueThreeUpperF0 = 0x8A030063;
    public static int valueThreeUpperF1 = 0x8A030097;
    public static int valueThreeUpperF2 = 0x8A0300CF;
    public static int valueThreeUpperG = 0x8A030023;
    public static int valueThreeUpperG0 = 0x8A030064;
    public static int valueThreeUpperG1 = 0x8A030098;
    public static int valueThreeUpperG2 = 0x8A0300D0;
    public static int valueThreeUpperH = 0x8A030024;
    public static int valueThreeUpperH0 = 0x8A030065;
    public static int valueThreeUpperH1 = 0x8A030099;
    public static int valueThreeUpperH2 = 0x8A0300D1;
    public static int valueThreeUpperI = 0x8A030025;
    public static int valueThreeUpperI0 = 0x8A030066;
    public static int valueThreeUpperI1 = 0x8A03009A;
    public static int valueThreeUpperI2 = 0x8A0300D2;
    public static int valueThreeUpperJ = 0x8A030026;
    public static int valueThreeUpperJ0 = 0x8A030067;
    public static int valueThreeUpperJ1 = 0x8A03009B;
    public static int valueThreeUpperJ2 = 0x8A0300D3;
    public static int valueThreeUpperK = 0x8A030027;
    public static int valueThreeUpperK0 = 0x8A030068;
    public static int valueThreeUpperK1 = 0x8A03009C;
    public static int valueThreeUpperK2 = 0x8A0300D4;
    /**
     * Another jump in the upper-case 2 block: valueThreeUpperK2 is 0x8A0300D4 and
     * valueThreeUpperL2 is 0x8A0300D8.
     */
    public static int valueThreeUpperL = 0x8A030028;
    public static int valueThreeUpperL0 = 0x8A030069;
    public static int valueThreeUpperL1 = 0x8A03009D;
    public static int valueThreeUpperL2 = 0x8A0300D8;
    public static int valueThreeUpperM = 0x8A030029;
    public static int valueThreeUpperM0 = 0x8A03006A;
    public static int valueThreeUpperM1 = 0x8A03009E;
    public static int valueThreeUpperM2 = 0x8A0300D9;
    public static int valueThreeUpperN = 0x8A03002A;
    public static int valueThreeUpperN0 = 0x8A03006B;
    public static int valueThreeUpperN1 = 0x8A03009F;
    public static int valueThreeUpperN2 = 0x8A0300DA;
    public static int valueThreeUpperO = 0x8A03002B;
    public static int valueThreeUpperO0 = 0x8A03006C;
    public static int valueThreeUpperO1 = 0x8A0300A0;
    public static int valueThreeUpperO2 = 0x8A0300DB;
    /**
     * valueThreeUpperO2 at 0x8A0300DB is followed by valueThreeUpperP2 at 0x8A0300E7, the widest
     * step inside the upper-case 2 block.
     */
    public static int valueThreeUpperP = 0x8A03002C;
    public static int valueThreeUpperP0 = 0x8A03006D;
    public static int valueThreeUpperP1 = 0x8A0300A1;
    public static int valueThreeUpperP2 = 0x8A0300E7;
    /**
     * In the upper-case 1 block, valueThreeUpperP1 is 0x8A0300A1 and valueThreeUpperQ1 is
     * 0x8A0300A4, skipping two values.
     */
    public static int valueThreeUpperQ = 0x8A03002D;
    public static int valueThreeUpperQ0 = 0x8A03006E;
    public static int valueThreeUpperQ1 = 0x8A0300A4;
    public static int valueThreeUpperQ2 = 0x8A0300E8;
    public static int valueThreeUpperR = 0x8A03002E;
    public static int valueThreeUpperR0 = 0x8A03006F;
    public static int valueThreeUpperR1 = 0x8A0300A5;
    public static int valueThreeUpperR2 = 0x8A0300E9;
    public static int valueThreeUpperS = 0x8A03002F;
    public static int valueThreeUpperS0 = 0x8A030070;
    public static int valueThreeUpperS1 = 0x8A0300A6;
    public static int valueThreeUpperS2 = 0x8A0300EA;
    public static int valueThreeUpperT = 0x8A030030;
    public static int valueThreeUpperT0 = 0x8A030071;
    public static int valueThreeUpperT1 = 0x8A0300A7;
    public static int valueThreeUpperT2 = 0x8A0300EB;
    public static int valueThreeUpperU = 0x8A030031;
    public static int valueThreeUpperU0 = 0x8A030072;
    public static int valueThreeUpperU1 = 0x8A0300A8;
    public static int valueThreeUpperU2 = 0x8A0300EC;
    /**
     * valueThreeUpperU is 0x8A030031 and valueThreeUpperV is 0x8A030033, one of the skips in the
     * bare upper-case block.
     */
    public static int valueThreeUpperV = 0x8A030033;
    public static int valueThreeUpperV0 = 0x8A030073;
    public static int valueThreeUpperV1 = 0x8A0300A9;
    public static int valueThreeUpperV2 = 0x8A0300ED;
    public static int valueThreeUpperW = 0x8A030034;
    public static int valueThreeUpperW0 = 0x8A030074;
    public static int valueThreeUpperW1 = 0x8A0300AA;
    public static int valueThreeUpperW2 = 0x8A0300EE;
    public static int valueThreeUpperX = 0x8A030035;
    public static int valueThreeUpperX0 = 0x8A030075;
    public static int valueThreeUpperX1 = 0x8A0300AB;
    public static int valueThreeUpperX2 = 0x8A0300EF;
    /**
     * valueThreeUpperX is 0x8A030035 and valueThreeUpperY is 0x8A03003A, so the bare upper-case
     * block is not evenly spaced near its end.
     */
    public static int valueThreeUpperY = 0x8A03003A;
    public static int valueThreeUpperY0 = 0x8A030076;
    public static int valueThreeUpperY1 = 0x8A0300AC;
    public static int valueThreeUpperY2 = 0x8A0300F0;
    /**
     * The Z fields close their blocks, and each following lower-case block begins one above them.
     * 0x8A03003B is followed by 0x8A03003C for valueThreeLowerA0, 0x8A030077 by 0x8A030078 for
     * valueThreeLowerA1, 0x8A0300AD by 0x8A0300AE for valueThreeLowerA2, and 0x8A0300F1 by
     * 0x8A0300F2 for valueThreeLowerA3.
     */
    public static int valueThreeUpperZ = 0x8A03003B;
    public static int valueThreeUpperZ0 = 0x8A030077;
    public static int valueThreeUpperZ1 = 0x8A0300AD;
    public static int valueThreeUpperZ2 = 0x8A0300F1;
    /**
     * The bare lower-case block starts the whole sequence at 0x8A030000. Letters A to G have five
     * fields each, bare and suffixes 0 to 3. From H onward there are only four, because the 3
     * block covers just A to G with values 0x8A0300F2 to 0x8A0300F8.
     */
    public static int valueThreeLowerA = 0x8A030000;
    public static int valueThreeLowerA0 = 0x8A03003C;
    public static int valueThreeLowerA1 = 0x8A030078;
    public static int valueThreeLowerA2 = 0x8A0300AE;
    public static int valueThreeLowerA3 = 0x8A0300F2;
    public static int valueThreeLowerB = 0x8A030001;
    public static int valueThreeLowerB0 = 0x8A03003D;
    public static int valueThreeLowerB1 = 0x8A030079;
    public static int valueThreeLowerB2 = 0x8A0300AF;
    public static int valueThreeLowerB3 = 0x8A0300F3;
    /**
     * valueThreeLowerB is 0x8A030001 and valueThreeLowerC is 0x8A030004, so the bare lower-case
     * block skips two values here.
     */
    public static int valueThreeLowerC = 0x8A030004;
    public static int valueThreeLowerC0 = 0x8A03003E;
    public static int valueThreeLowerC1 = 0x8A03007A;
    public static int valueThreeLowerC2 = 0x8A0300B0;
    public static int valueThreeLowerC3 = 0x8A0300F4;
    public static int valueThreeLowerD = 0x8A030005;
    public static int valueThreeLowerD0 = 0x8A03003F;
    public static int valueThreeLowerD1 = 0x8A03007B;
    public static int valueThreeLowerD2 = 0x8A0300B1;
    public static int valueThreeLowerD3 = 0x8A0300F5;
    public static int valueThreeLowerE = 0x8A030006;
    public static int valueThreeLowerE0 = 0x8A030040;
    public static int valueThreeLowerE1 = 0x8A03007C;
    public static int valueThreeLowerE2 = 0x8A0300B2;
    public static int valueThreeLowerE3 = 0x8A0300F6;
    public static int valueThreeLowerF = 0x8A030007;
    public static int valueThreeLowerF0 = 0x8A030041;
    public static int valueThreeLowerF1 = 0x8A03007D;
    public static int valueThreeLowerF2 = 0x8A0300B3;
    public static int valueThreeLowerF3 = 0x8A0300F7;
    public static int valueThreeLowerG = 0x8A030008;
    public static int valueThreeLowerG0 = 0x8A030042;
    public static int valueThreeLowerG1 = 0x8A03007E;
    public static int valueThreeLowerG2 = 0x8A0300B4;
    public static int valueThreeLowerG3 = 0x8A0300F8;
    /**
     * valueThreeLowerG0 is 0x8A030042 and valueThreeLowerH0 is 0x8A030044, skipping 0x8A030043. H
     * is also the first lower-case letter without a 3 field.
     */
    public static int valueThreeLowerH = 0x8A030009;
    public static int valueThreeLowerH0 = 0x8A030044;
    public static int valueThreeLowerH1 = 0x8A03007F;
    public static int valueThreeLowerH2 = 0x8A0300B5;
    public static int valueThreeLowerI = 0x8A03000A;
    public static int valueThreeLowerI0 = 0x8A030045;
    public static int valueThreeLowerI1 = 0x8A030080;
    public static int valueThreeLowerI2 = 0x8A0300B6;
    public static int valueThreeLowerJ = 0x8A03000B;
    public static int valueThreeLowerJ0 = 0x8A030046;
    public static int valueThreeLowerJ1 = 0x8A030081;
    public static int valueThreeLowerJ2 = 0x8A0300B7;
    /**
     * valueThreeLowerJ0 at 0x8A030046 is followed by valueThreeLowerK0 at 0x8A03004B, the widest
     * step in the lower-case 0 block.
     */
    public static int valueThreeLowerK = 0x8A03000C;
    public static int valueThreeLowerK0 = 0x8A03004B;
    public static int valueThreeLowerK1 = 0x8A030082;
    public static int valueThreeLowerK2 = 0x8A0300B8;
    /**
     * The bare lower-case block also skips between K and L: valueThreeLowerK is 0x8A03000C and
     * valueThreeLowerL is 0x8A03000E.
     */
    public static int valueThreeLowerL = 0x8A03000E;
    public static int valueThreeLowerL0 = 0x8A03004C;
    public static int valueThreeLowerL1 = 0x8A030083;
    public static int valueThreeLowerL2 = 0x8A0300B9;
    public static int valueThreeLowerM = 0x8A03000F;
    public static int valueThreeLowerM0 = 0x8A03004D;
    public static int valueThreeLowerM1 = 0x8A030084;
    public static int valueThreeLowerM2 = 0x8A0300BA;
    public static int valueThreeLowerN = 0x8A030010;
    public static int valueThreeLowerN0 = 0x8A03004E;
    public static int valueThreeLowerN1 = 0x8A030085;
    public static int valueThreeLowerN2 = 0x8A0300BB;
    public static int valueThreeLowerO = 0x8A030011;
    public static int valueThreeLowerO0 = 0x8A03004F;
    public static int valueThreeLowerO1 = 0x8A030086;
    public static int valueThreeLowerO2 = 0x8A0300BC;
    /**
     * Around P the blocks step unevenly. valueThreeLowerO0 is 0x8A03004F and valueThreeLowerP0 is
     * 0x8A030051, and in the 2 block valueThreeLowerO2 is 0x8A0300BC and valueThreeLowerP2 is
     * 0x8A0300BE.
     */
    public static int valueThreeLowerP = 0x8A030012;
    public static int valueThreeLowerP0 = 0x8A030051;
    public static int valueThreeLowerP1 = 0x8A030087;
    public static int valueThreeLowerP2 = 0x8A0300BE;
    public static int valueThreeLowerQ = 0x8A030013;
    public static int valueThreeLowerQ0 = 0x8A030052;
    public static int valueThreeLowerQ1 = 0x8A030088;
    public static int valueThreeLowerQ2 = 0x8A0300BF;
    public static int valueThreeLowerR = 0x8A030014;
    public static int valueThreeLowerR0 = 0x8A030054;
    public static int valueThreeLowerR1 = 0x8A030089;
    public static int valueThreeLowerR2 = 0x8A0300C0;
    /**
     * valueThreeLowerS0 at 0x8A030055 to valueThreeLowerT0 at 0x8A030057 is the last skip in the
     * lower-case 0 block. From T0 to Z0 the values run one apart up to 0x8A03005D.
     */
    public static int valueThreeLowerS = 0x8A030015;
    public static int valueThreeLowerS0 = 0x8A030055;
    public static int valueThreeLowerS1 = 0x8A03008A;
    public static int valueThreeLowerS2 = 0x8A0300C1;
    public static int valueThreeLowerT = 0x8A030016;
    public static int valueThreeLowerT0 = 0x8A030057;
    public static int valueThreeLowerT1 = 0x8A03008B;
    public static int valueThreeLowerT2 = 0x8A0300C2;
    public static int valueThreeLowerU = 0x8A030017;
    public static int valueThreeLowerU0 = 0x8A030058;
    public static int valueThreeLowerU1 = 0x8A03008C;
    public static int valueThreeLowerU2 = 0x8A0300C3;
    public static int valueThreeLowerV = 0x8A030018;
    public static int valueThreeLowerV0 = 0x8A030059;
    public static int valueThreeLowerV1 = 0x8A03008D;
    public static int valueThreeLowerV2 = 0x8A0300C4;
    public static int valueThreeLowerW = 0x8A030019;
    public static int valueThreeLowerW0 = 0x8A03005A;
    public static int valueThreeLowerW1 = 0x8A03008E;
    public static int valueThreeLowerW2 = 0x8A0300C5;
    public static int valueThreeLowerX = 0x8A03001A;
    public static int valueThreeLowerX0 = 0x8A03005B;
    public static int valueThreeLowerX1 = 0x8A03008F;
    public static int valueThreeLowerX2 = 0x8A0300C6;
    public static int valueThreeLowerY = 0x8A03001B;
    public static int valueThreeLowerY0 = 0x8A03005C;
    public static int valueThreeLowerY1 = 0x8A030090;
    public static int valueThreeLowerY2 = 0x8A0300C7;
    /**
     * valueThreeLowerZ2 at 0x8A0300C8 is the top of the lower-case 2 block, and valueThreeUpperA2
     * at 0x8A0300C9 starts the upper-case 2 block one above it.
     */
    public static int valueThreeLowerZ = 0x8A03001C;
    public static int valueThreeLowerZ0 = 0x8A03005D;
    public static int valueThreeLowerZ1 = 0x8A030091;
    public static int valueThreeLowerZ2 = 0x8A0300C8;
    /** The connected device screen's list container. */
    public static int connectedDeviceManageContent = au.com.valrevan.R.id.connectedDeviceManageContent;
}
