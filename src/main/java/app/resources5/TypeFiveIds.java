package app.resources5;

public final class TypeFiveIds {
    /**
     * 2131034114 is 0x7F050002, and all four values share the upper half 0x7F05.
     */
    public static int typeFiveId1 = 2131034114;
    public static int typeFiveId2 = 2131034120;
    public static int typeFiveId3 = 2131034124;
    public static int typeFiveId4 = 2131034125;
    /** Whether the PIN step shows the PIN header above the keypad. */
    public static int showPinHeader = au.com.valrevan.R.bool.show_pin_header;
}
