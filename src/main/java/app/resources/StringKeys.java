/*
 * Holds string resource ids for the identity check result screens as static int fields. Each
 * result case has a header and a body, except the invite-new case, whose header pairs with one of
 * two bodies, bsa or txn. The bsa title and body stand apart from the result headers.
 */
package app.resources;

/**
 * String resources of the identity check result screens: the header and body that each result
 * shows, and the account product's title and body.
 */
public final class StringKeys {
    public static int inviteNewHeader = R.string.id_result_invite_new_header;
    public static int inviteNewBsaBody = R.string.id_result_invite_new_bsa_body;
    public static int inviteNewTxnBody = R.string.id_result_invite_new_txn_body;
    public static int inviteExistingNoMatchHeader = R.string.id_result_invite_existing_no_match_header;
    public static int inviteExistingNoMatchBody = R.string.id_result_invite_existing_no_match_body;
    public static int completeTogetherNoMatchHeader = R.string.id_result_complete_together_no_match_header;
    public static int completeTogetherNoMatchBody = R.string.id_result_complete_together_no_match_body;
    public static int completeTogetherMatchHeader = R.string.id_result_complete_together_match_header;
    public static int completeTogetherMatchBody = R.string.id_result_complete_together_match_body;
    public static int defaultHeader = R.string.id_result_default_header;
    public static int defaultBody = R.string.id_result_default_body;
    public static int bsaTitle = R.string.id_result_bsa_title;
    public static int bsaBody = R.string.id_result_bsa_body;

    /**
     * The private constructor stops instantiation, so callers read the fields through the class.
     */
    private StringKeys() {
    }
}
