/*
 * Holds public static int ids: thirteen int literals, plus four ids read from Android's R.array
 * class when this class initializes.
 */
package app.resourceids3;

/** Int keys. */
public final class IntKeysA {
    /**
     * These fields are not final, so they are not compile-time constants: they cannot serve as
     * switch case labels, and any code can reassign them at runtime. The literals run one apart,
     * except that keyG skips a value after keyF and keyM skips one after keyL.
     */
    public static int keyA = -1912537088;
    public static int keyB = -1912537087;
    public static int keyC = -1912537086;
    public static int keyD = -1912537085;
    public static int keyE = -1912537084;
    public static int keyF = -1912537083;
    public static int keyG = -1912537081;
    public static int keyH = -1912537080;
    public static int keyI = -1912537079;
    public static int keyJ = -1912537078;
    public static int keyK = -1912537077;
    public static int keyL = -1912537076;
    public static int keyM = -1912537074;
    /** The savings application's tax residency answers. */
    public static int belriViaResidentOptions = au.com.valrevan.R.array.savings_belri_via_resident_options;
	/** The new-to-bank step providers' ids. */
	public static int are_they_mac_customer_options = au.com.valrevan.R.array.are_they_mac_customer_options;
	public static int how_to_complete_second_applicant_options = au.com.valrevan.R.array.how_to_complete_second_applicant_options;
	public static int principal_place_of_business_options = au.com.valrevan.R.array.principal_place_of_business_options;
}
