package termdeposit.ui

import au.com.valrevan.R

/** The strings of the pending change of a term deposit's term details. */
object TermDepositUiState {
    @JvmField val txt_change_term_detail_pending_title: Int = R.string.txt_change_term_detail_pending_title
    @JvmField val txt_change_term_detail_pending_subtitle: Int = R.string.txt_change_term_detail_pending_subtitle
    /** The primary button's label once the change can be left: back to the account. */
    @JvmField val txt_v2_View_account: Int = R.string.txt_v2_View_account
}
