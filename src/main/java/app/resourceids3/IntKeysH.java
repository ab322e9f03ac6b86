/*
 * Holds seven int literals, keyA to keyG, consecutive except that keyF skips one value after keyE,
 * plus one id read from Android's R.raw class when the class initializes.
 */
package app.resourceids3;

/** Int keys. */
public final class IntKeysH {
    public static int keyA = -1912012800;
    public static int keyB = -1912012799;
    public static int keyC = -1912012798;
    public static int keyD = -1912012797;
    public static int keyE = -1912012796;
    public static int keyF = -1912012794;
    public static int keyG = -1912012793;
	/** The new-to-bank step providers' ids. */
	public static int jointApplicantOverlayAnimation = au.com.valrevan.R.raw.potential_failure;
}
