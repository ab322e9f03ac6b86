/*
 * Holds shared int values of two kinds: error values computed as Integer.MIN_VALUE plus a hex
 * offset between 0x50000 and 0x50032, and Android string resource IDs for the account screens' row
 * labels and action titles. Nothing here runs logic, and every field is assigned once, when the
 * class initializes. None of the fields is final, so none is a compile-time constant. Callers read
 * them at run time, they can't be used as switch case labels, and a write from any code changes
 * the value every reader sees.
 */
package app.codes2;

/**
 * Only static fields; read each value as ErrorCodes.name rather than through an instance.
 */
public final class ErrorCodes{
	
	/**
	 * Adding the offset to Integer.MIN_VALUE keeps each value negative and far from zero: for
	 * errorA, -2147483648 + 0x50000 (327680) = -2147155968. The other code classes use offsets in
	 * the 0x10000, 0x30000 and 0x40000 ranges, and none of them reaches 0x50000, so an error value
	 * never equals one of theirs.
	 */
	public static int errorA = Integer.MIN_VALUE + 0x50000;
	/**
	 * errorB starts at offset 0x50005, leaving 0x50001 to 0x50004 unassigned. From here the
	 * lowercase run rises by exactly one per letter and ends at errorZ with 0x5001d.
	 */
	public static int errorB = Integer.MIN_VALUE + 0x50005;
	public static int errorC = Integer.MIN_VALUE + 0x50006;
	public static int errorD = Integer.MIN_VALUE + 0x50007;
	public static int errorE = Integer.MIN_VALUE + 0x50008;
	public static int errorF = Integer.MIN_VALUE + 0x50009;
	public static int errorG = Integer.MIN_VALUE + 0x5000a;
	public static int errorH = Integer.MIN_VALUE + 0x5000b;
	public static int errorI = Integer.MIN_VALUE + 0x5000c;
	public static int errorJ = Integer.MIN_VALUE + 0x5000d;
	public static int errorK = Integer.MIN_VALUE + 0x5000e;
	public static int errorL = Integer.MIN_VALUE + 0x5000f;
	public static int errorM = Integer.MIN_VALUE + 0x50010;
	public static int errorN = Integer.MIN_VALUE + 0x50011;
	public static int errorO = Integer.MIN_VALUE + 0x50012;
	public static int errorP = Integer.MIN_VALUE + 0x50013;
	public static int errorQ = Integer.MIN_VALUE + 0x50014;
	public static int errorR = Integer.MIN_VALUE + 0x50015;
	public static int errorS = Integer.MIN_VALUE + 0x50016;
	public static int errorT = Integer.MIN_VALUE + 0x50017;
	public static int errorU = Integer.MIN_VALUE + 0x50018;
	public static int errorV = Integer.MIN_VALUE + 0x50019;
	public static int errorW = Integer.MIN_VALUE + 0x5001a;
	public static int errorX = Integer.MIN_VALUE + 0x5001b;
	public static int errorY = Integer.MIN_VALUE + 0x5001c;
	public static int errorZ = Integer.MIN_VALUE + 0x5001d;
	/**
	 * The uppercase run begins at 0x5001e, one past errorZ, so a new lowercase code given the next
	 * offset would collide with ERROR_A.
	 */
	public static int ERROR_A = Integer.MIN_VALUE + 0x5001e;
	public static int ERROR_B = Integer.MIN_VALUE + 0x5001f;
	public static int ERROR_C = Integer.MIN_VALUE + 0x50020;
	public static int ERROR_D = Integer.MIN_VALUE + 0x50021;
	public static int ERROR_E = Integer.MIN_VALUE + 0x50022;
	public static int ERROR_F = Integer.MIN_VALUE + 0x50023;
	public static int ERROR_G = Integer.MIN_VALUE + 0x50024;
	public static int ERROR_H = Integer.MIN_VALUE + 0x50025;
	/**
	 * Declaration order no longer matches value order: ERROR_K (0x50028) comes before ERROR_J
	 * (0x50027) and ERROR_I (0x50026). Each value depends only on its own offset, so moving lines
	 * changes nothing.
	 */
	public static int ERROR_K = Integer.MIN_VALUE + 0x50028;
	public static int ERROR_J = Integer.MIN_VALUE + 0x50027;
	public static int ERROR_I = Integer.MIN_VALUE + 0x50026;
	public static int ERROR_L = Integer.MIN_VALUE + 0x50029;
	public static int ERROR_N = Integer.MIN_VALUE + 0x5002b;
	public static int ERROR_M = Integer.MIN_VALUE + 0x5002a;
	public static int ERROR_P = Integer.MIN_VALUE + 0x5002d;
	public static int ERROR_O = Integer.MIN_VALUE + 0x5002c;
	/**
	 * ERROR_Q takes 0x5002f, so no field uses 0x5002e. ERROR_T's 0x50032 is the highest offset
	 * here, so a new distinct code needs a value above it or an unassigned slot.
	 */
	public static int ERROR_Q = Integer.MIN_VALUE + 0x5002f;
	public static int ERROR_T = Integer.MIN_VALUE + 0x50032;
	public static int ERROR_S = Integer.MIN_VALUE + 0x50031;
	public static int ERROR_R = Integer.MIN_VALUE + 0x50030;

	/** Labels of the account details sheet's rows (AccountDetailsItemsBuilder). */
	public static int bsbLabel = au.com.valrevan.R.string.account_sheet_bsb_label;
	/**
	 * Each of these holds the ID of a string resource from the generated R class, not the text
	 * itself; resolve it through a Context or Resources to get the label shown in a row.
	 */
	public static int accountNumberLabel = au.com.valrevan.R.string.account_sheet_number_label;
	public static int accountNameLabel = au.com.valrevan.R.string.account_sheet_name_label;
	public static int accountDescriptionLabel = au.com.valrevan.R.string.account_sheet_description_label;
	public static int describeLabel = au.com.valrevan.R.string.account_sheet_describe_label;

	/** Titles of the account screen's action buttons and more-options sheet (AccountItemBuilder). */
	public static int actionPayTitle = au.com.valrevan.R.string.account_item_action_pay_title;
	/**
	 * The action titles are string resource IDs as well. The build assigns resource IDs, so they
	 * can differ between builds; use them only within the running app and never store them or
	 * compare them with saved numbers.
	 */
	public static int actionTransferTitle = au.com.valrevan.R.string.account_item_action_transfer_title;
	public static int actionMaturityTitle = au.com.valrevan.R.string.account_item_action_maturity_title;
	public static int actionStatementsTitle = au.com.valrevan.R.string.account_item_action_statements_title;
	public static int actionRewardsTitle = au.com.valrevan.R.string.account_item_action_rewards_title;
	public static int actionReportsTitle = au.com.valrevan.R.string.account_item_action_reports_title;
	public static int actionDetailsTitle = au.com.valrevan.R.string.account_item_action_details_title;
	public static int actionMoreTitle = au.com.valrevan.R.string.account_item_action_more_title;
	public static int paySomeoneTitle = au.com.valrevan.R.string.account_item_pay_someone_title;
	public static int makeTransferTitle = au.com.valrevan.R.string.account_item_make_transfer_title;
	public static int viewStatementsTitle = au.com.valrevan.R.string.account_item_view_statements_title;
	public static int viewReportsTitle = au.com.valrevan.R.string.account_item_view_reports_title;
	public static int shareAccountTitle = au.com.valrevan.R.string.account_item_share_account_title;
	public static int viewAccountAndInterestDetailsTitle = au.com.valrevan.R.string.account_item_view_account_and_interest_details_title;
	public static int manageCardTitle = au.com.valrevan.R.string.account_item_manage_card_title;
	public static int temporarilyLockCardTitle = au.com.valrevan.R.string.account_item_temporarily_lock_card_title;
	public static int unlockCardTitle = au.com.valrevan.R.string.account_item_unlock_card_title;
	public static int activateCardTitle = au.com.valrevan.R.string.account_item_activate_card_title;
	public static int updatePinTitle = au.com.valrevan.R.string.account_item_update_pin_title;
	public static int addToGooglePayTitle = au.com.valrevan.R.string.account_item_add_to_google_pay_title;
	public static int contactSupportTitle = au.com.valrevan.R.string.account_item_contact_support_title;
	public static int viewRewardsTitle = au.com.valrevan.R.string.account_item_view_rewards_title;
	public static int redeemGiftCardsTitle = au.com.valrevan.R.string.account_item_redeem_gift_cards_title;
	public static int purchaseGiftCardsTitle = au.com.valrevan.R.string.account_item_purchase_gift_cards_title;
	public static int viewGiftCardsTitle = au.com.valrevan.R.string.account_item_view_gift_cards_title;
	public static int viewAuditReportTitle = au.com.valrevan.R.string.account_item_view_audit_report_title;
	public static int openSavingsAccountTitle = au.com.valrevan.R.string.account_item_open_savings_account_title;
	public static int openOffsetAccountTitle = au.com.valrevan.R.string.account_item_open_offset_account_title;
	public static int manageDirectDebitTitle = au.com.valrevan.R.string.account_item_manage_direct_debit_title;
	public static int setupDirectDebitTitle = au.com.valrevan.R.string.account_item_setup_direct_debit_title;
	public static int manageHomeLoanTitle = au.com.valrevan.R.string.account_item_manage_home_loan_title;
	public static int viewAccountBreakdownTitle = au.com.valrevan.R.string.account_item_view_account_breakdown_title;
	public static int viewTermDepositDetailsTitle = au.com.valrevan.R.string.account_item_view_term_deposit_details_title;
	public static int viewAccountDetailsTitle = au.com.valrevan.R.string.account_item_view_account_details_title;
}
