package app.resources5;

public final class TypeFiveIds {
    /** Whether the password recovery steps set their illustration (ValrevanRecoverPasswordActivity). */
    public static int typeFiveId1 = au.com.valrevan.R.bool.recover_blur_illustration;
    /** 2131034120 is 0x7F050008; these three share the upper half 0x7F05. */
    public static int typeFiveId2 = 2131034120;
    public static int typeFiveId3 = 2131034124;
    public static int typeFiveId4 = 2131034125;
    /** Whether the PIN step shows the PIN header above the keypad. */
    public static int showPinHeader = au.com.valrevan.R.bool.show_pin_header;
}
