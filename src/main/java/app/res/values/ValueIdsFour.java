/*
 * Holds two layout ids taken from R.layout and a block of numbered ids in which the upper-case
 * names carry the higher values.
 */
package app.res.values;

public final class ValueIdsFour {
    /** The consent sharing and disclosure update screen's layout. */
    public static int activityCdrSharingDisclosureUpdate = au.com.valrevan.R.layout.activity_cdr_sharing_disclosure_update;
    /**
     * valueFourUpperA at 0x8A04001B continues directly after valueFourLowerZ at 0x8A04001A, even
     * though the upper-case fields are declared first.
     */
    public static int valueFourUpperA = 0x8A04001B;
    public static int valueFourUpperB = 0x8A04001C;
    public static int valueFourUpperC = 0x8A04001D;
    public static int valueFourUpperD = 0x8A04001E;
    /**
     * The run skips here: valueFourUpperD is 0x8A04001E and valueFourUpperE is 0x8A040021. The
     * twelve upper-case letters therefore end at 0x8A040029 rather than one per value.
     */
    public static int valueFourUpperE = 0x8A040021;
    public static int valueFourUpperF = 0x8A040023;
    public static int valueFourUpperG = 0x8A040024;
    public static int valueFourUpperH = 0x8A040025;
    public static int valueFourUpperI = 0x8A040026;
    public static int valueFourUpperJ = 0x8A040027;
    public static int valueFourUpperK = 0x8A040028;
    public static int valueFourUpperL = 0x8A040029;
    /**
     * The lower-case block spans 0x8A040000 to 0x8A04001A for 26 letters. Only 0x8A040002 is
     * skipped, between valueFourLowerB and valueFourLowerC.
     */
    public static int valueFourLowerA = 0x8A040000;
    public static int valueFourLowerB = 0x8A040001;
    public static int valueFourLowerC = 0x8A040003;
    public static int valueFourLowerD = 0x8A040004;
    public static int valueFourLowerE = 0x8A040005;
    public static int valueFourLowerF = 0x8A040006;
    public static int valueFourLowerG = 0x8A040007;
    public static int valueFourLowerH = 0x8A040008;
    public static int valueFourLowerI = 0x8A040009;
    public static int valueFourLowerJ = 0x8A04000A;
    public static int valueFourLowerK = 0x8A04000B;
    public static int valueFourLowerL = 0x8A04000C;
    public static int valueFourLowerM = 0x8A04000D;
    public static int valueFourLowerN = 0x8A04000E;
    public static int valueFourLowerO = 0x8A04000F;
    public static int valueFourLowerP = 0x8A040010;
    public static int valueFourLowerQ = 0x8A040011;
    public static int valueFourLowerR = 0x8A040012;
    public static int valueFourLowerS = 0x8A040013;
    public static int valueFourLowerT = 0x8A040014;
    public static int valueFourLowerU = 0x8A040015;
    public static int valueFourLowerV = 0x8A040016;
    public static int valueFourLowerW = 0x8A040017;
    public static int valueFourLowerX = 0x8A040018;
    public static int valueFourLowerY = 0x8A040019;
    public static int valueFourLowerZ = 0x8A04001A;
    /** The connected device screen's layout. */
    public static int connectedDeviceManageLayout = au.com.valrevan.R.layout.activity_connected_device_manage;
}
