package app.resources5;

public final class TypeFourIds {
    /**
     * 2130969307 is 0x7F0402DB; values rise with the field number and all keep the upper half
     * 0x7F04.
     */
    public static int typeFourId1 = 2130969307;
    public static int typeFourId2 = 2130969309;
    public static int typeFourId3 = 2130969313;
    public static int typeFourId4 = 2130970147;
    public static int typeFourId5 = 2130970148;
    public static int typeFourId6 = 2130970150;
    public static int typeFourId7 = 2130970152;
    public static int typeFourId8 = 2130970155;
    public static int typeFourId9 = 2130970156;

    /** The text appearance attribute of body text in model item screens (the primary text style). */
    public static int bodyTextAttribute = res.StyleIds.TextView_Primary;
}
