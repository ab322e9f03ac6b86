package app.constants2;

/**
 * 0x8A020008 has its high bit set, so it is negative as an int.
 */
public final class ResultCodeGroupB {

    public static int RESULT_CODE_A = 0x8A020008;
    public static int RESULT_CODE_B = 0x8A020011;
    public static int RESULT_CODE_C = 0x8A020018;

    /**
     * The size in pixels that a company logo is loaded at: its 24dp box on the densest screens
     * (4x), so the image is never scaled up.
     */
    public static int iconSize = 96;

    /** The logo shown while a company's logo loads, and in its place when it fails to load. */
    public static int placeholder = au.com.valrevan.R.drawable.provider_logo_placeholder;

    /** The same placeholder under the name the platform details screen uses. */
    public static int placeholderImage = au.com.valrevan.R.drawable.provider_logo_placeholder;

}
