/*
 * Every field holds the R.string id named codes4_offset_ plus the field's name in snake case, for
 * example selectAccountHolderTitle to codes4_offset_select_account_holder_title.
 */
package app.codes4;

/** String resources of the offset account application's account holder screens. */
public final class OffsetStrings {
    public static int selectAccountHolderTitle = R.string.codes4_offset_select_account_holder_title;
    public static int singleAccountInfo = R.string.codes4_offset_single_account_info;
    /**
     * The link's text and its address are separate resources, so changing where the link points
     * means editing learnMoreUrl's string.
     */
    public static int learnMore = R.string.codes4_offset_learn_more;
    public static int learnMoreUrl = R.string.codes4_offset_learn_more_url;
    public static int confirmAccountTitle = R.string.codes4_offset_confirm_account_title;
    public static int confirmApplicantsTitle = R.string.codes4_offset_confirm_applicants_title;
    public static int duplicateNamesMessage = R.string.codes4_offset_duplicate_names_message;
    public static int continueButton = R.string.codes4_offset_continue_button;
    public static int cancelButton = R.string.codes4_offset_cancel_button;
}
