package layouts;

/** The layouts that the bottom sheet row holders inflate; each is the app's R.layout of that row. */
public final class LayoutIds {
    public static int nominatedBankAccountItem = au.com.valrevan.R.layout.nominated_bank_account_item;
    public static int tdInstructionRequesterItem = au.com.valrevan.R.layout.td_instruction_requester_item;
}
