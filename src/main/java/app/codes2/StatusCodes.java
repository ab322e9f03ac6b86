package app.codes2;

public final class StatusCodes{
	
	/**
	 * Offsets 1, 3 and 6 in block 0x8001xxxx; statusA is 0x80010001, i.e. -2147418111.
	 */
	public static int statusA = Integer.MIN_VALUE + 0x10001;
	public static int statusB = Integer.MIN_VALUE + 0x10003;
	public static int statusC = Integer.MIN_VALUE + 0x10006;

	/** The bottom margin of the account details' pending-closure alert (AccountDetailsBuilder). */
	public static int alertBottomSpacing = au.com.valrevan.R.dimen.product_feature_margin;
}
