/*
 * Holds event values as negative ints (Integer.MIN_VALUE plus offsets 0x40000 to 0x4000a, with
 * eventK declared before eventJ) and three Android layout resource IDs for account action and
 * transaction rows. No field is final, so all of them are read at run time.
 */
package app.codes2;

public final class EventCodes{
		
	public static int eventA = Integer.MIN_VALUE + 0x40000;
	public static int eventB = Integer.MIN_VALUE + 0x40001;
	public static int eventC = Integer.MIN_VALUE + 0x40002;
	public static int eventD = Integer.MIN_VALUE + 0x40003;
	public static int eventE = Integer.MIN_VALUE + 0x40004;
	public static int eventF = Integer.MIN_VALUE + 0x40005;
	public static int eventG = Integer.MIN_VALUE + 0x40006;
	public static int eventH = Integer.MIN_VALUE + 0x40007;
	public static int eventI = Integer.MIN_VALUE + 0x40008;
	public static int eventK = Integer.MIN_VALUE + 0x4000a;
	public static int eventJ = Integer.MIN_VALUE + 0x40009;
	public static int item_account_actions = au.com.valrevan.R.layout.item_account_actions;
	public static int item_transaction = au.com.valrevan.R.layout.item_transaction;
	public static int item_transaction_uplifted = au.com.valrevan.R.layout.item_transaction_uplifted;
}
