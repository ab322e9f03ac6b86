package app.resourceids3;

/** Int keys. */
public final class IntKeysC {
    /**
     * The values only increase down the list, but with uneven gaps, such as keyC -1912340167 to
     * keyD -1912340159. No key can be computed from its neighbour.
     */
    public static int keyA = -1912340170;
    public static int keyB = -1912340169;
    public static int keyC = -1912340167;
    public static int keyD = -1912340159;
    public static int keyE = -1912340157;
    public static int keyF = -1912340154;
    public static int keyG = -1912340151;
    public static int keyH = -1912340150;
    public static int keyI = -1912340146;
    public static int keyJ = -1912340142;
    public static int keyK = -1912340138;
    public static int keyL = -1912340137;
    public static int keyM = -1912340136;
    public static int keyN = -1912340135;
    public static int errorImage = au.com.valrevan.R.drawable.error_illustration;
}
