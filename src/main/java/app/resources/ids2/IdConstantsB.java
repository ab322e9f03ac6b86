/*
 * Holds twenty public static int identifiers that other code reads by field name; none is final,
 * so any class can overwrite them at run time.
 */
package app.resources.ids2;

public final   class IdConstantsB {

    /**
     * Values rise from resourceId1 to resourceId20 but not always by one, for example resourceId3
     * to resourceId4 skips a value, so no value follows from its field's index.
     */
    public static int resourceId1 = -1878917120;
    public static int resourceId2 = -1878917119;
    public static int resourceId3 = -1878917118;
    public static int resourceId4 = -1878917116;

    public static int resourceId5 = -1878917115;
    public static int resourceId6 = -1878917114;
    public static int resourceId7 = -1878917113;
    public static int resourceId8 = -1878917112;

    public static   int resourceId9 = -1878917111;
    public static int resourceId10 = -1878917109;
    public static int resourceId11 = -1878917108;

    public static int resourceId12 = -1878917107;

    public static int resourceId13 = -1878917106;
    public static int resourceId14 = -1878917105;
    public static int resourceId15 = -1878917104;
    public static int resourceId16 = -1878917102;

    public static int resourceId17 = -1878917101;
    public static int resourceId18 = -1878917100;
    public static   int resourceId19 = -1878917099;
    public static int resourceId20 = -1878917098;
}
