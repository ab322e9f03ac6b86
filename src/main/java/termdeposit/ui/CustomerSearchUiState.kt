/*
 * Holds string resource ids in one object. @JvmField makes each a plain static field for Java
 * callers, and each value is an Int from the app's R class that the caller resolves into text. The
 * object has no logic. Several resources appear under two names: the camelCase and snake_case
 * outside grace period fields hold the same ids. Changing which resource one field names therefore
 * leaves the other field unchanged.
 */
package termdeposit.ui

/** The strings that the term deposit banners and messages name; each is the app's string resource. */
object CustomerSearchUiState {
    /**
     * The banner shown for an existing maturity instruction: message and title.
     */
    @JvmField val existingMaturityInstructionMessage: Int = au.com.valrevan.R.string.existing_maturity_instruction_message
    @JvmField val existingMaturityInstructionTitle: Int = au.com.valrevan.R.string.existing_maturity_instruction_title
    /**
     * A generic error header, with no message paired with it here.
     */
    @JvmField val generic_error_header: Int = au.com.valrevan.R.string.generic_error_header
    /**
     * Header and message for a closure pending in the grace period.
     */
    @JvmField val grace_pending_closure_header: Int = au.com.valrevan.R.string.grace_pending_closure_header
    @JvmField val grace_pending_closure_message: Int = au.com.valrevan.R.string.grace_pending_closure_message
    /**
     * The indicative interest rate banner: its action label, message and title.
     */
    @JvmField val indicativeInterestRateAction: Int = au.com.valrevan.R.string.indicative_interest_rate_action
    @JvmField val indicativeInterestRateMessage: Int = au.com.valrevan.R.string.indicative_interest_rate_message
    @JvmField val indicativeInterestRateTitle: Int = au.com.valrevan.R.string.indicative_interest_rate_title
    /**
     * Header and message for a grace instruction that is in flight.
     */
    @JvmField val inflight_grace_instruction_header: Int = au.com.valrevan.R.string.inflight_grace_instruction_header
    @JvmField val inflight_grace_instruction_message: Int = au.com.valrevan.R.string.inflight_grace_instruction_message
    /**
     * Header and message for a closure pending at maturity.
     */
    @JvmField val maturity_pending_closure_header: Int = au.com.valrevan.R.string.maturity_pending_closure_header
    @JvmField val maturity_pending_closure_message: Int = au.com.valrevan.R.string.maturity_pending_closure_message
    /**
     * The outside grace period banner in camelCase. These three fields hold the same ids as the
     * snake_case fields further down.
     */
    @JvmField val outsideGracePeriodHeader: Int = au.com.valrevan.R.string.outside_grace_period_header
    @JvmField val outsideGracePeriodLink: Int = au.com.valrevan.R.string.outside_grace_period_link
    @JvmField val outsideGracePeriodMessage: Int = au.com.valrevan.R.string.outside_grace_period_message
    /**
     * The variant of the outside grace period banner that carries a link, with its own header and
     * message.
     */
    @JvmField val outsideGracePeriodWithLinkHeader: Int = au.com.valrevan.R.string.outside_grace_period_with_link_header
    @JvmField val outsideGracePeriodWithLinkMessage: Int = au.com.valrevan.R.string.outside_grace_period_with_link_message
    /**
     * The same three outside grace period ids under snake_case names; a lookup under either name
     * resolves to the same strings.
     */
    @JvmField val outside_grace_period_header: Int = au.com.valrevan.R.string.outside_grace_period_header
    @JvmField val outside_grace_period_link: Int = au.com.valrevan.R.string.outside_grace_period_link
    @JvmField val outside_grace_period_message: Int = au.com.valrevan.R.string.outside_grace_period_message
    /**
     * The same pending account closure ids that NoticeStrings holds, so both objects read the same
     * header and message.
     */
    @JvmField val pendingAccountClosureHeader: Int = au.com.valrevan.R.string.pending_account_closure_header
    @JvmField val pendingAccountClosureMessage: Int = au.com.valrevan.R.string.pending_account_closure_message
    @JvmField val requested_date_format: Int = au.com.valrevan.R.string.requested_date_format
    /**
     * The message about the submission cut-off.
     */
    @JvmField val submitCutOffMessage: Int = au.com.valrevan.R.string.submit_cut_off_message
    /**
     * Header and message for when an update is not allowed.
     */
    @JvmField val update_not_allowed_header: Int = au.com.valrevan.R.string.update_not_allowed_header
    @JvmField val update_not_allowed_message: Int = au.com.valrevan.R.string.update_not_allowed_message
    // The pending screen of withdrawing and closing a term deposit: its title, message and the
    // primary button's label while the request is still pending.
    @JvmField val title: Int = au.com.valrevan.R.string.td_withdraw_close_pending_title
    /**
     * The pending screen's message, shown with the title above it.
     */
    @JvmField val message: Int = au.com.valrevan.R.string.td_withdraw_close_pending_message
    @JvmField val pendingButton: Int = au.com.valrevan.R.string.td_withdraw_close_pending_button
    // The close-account options screen: its app bar title and its heading.
    @JvmField val closeAccountOptionsTitle: Int = au.com.valrevan.R.string.td_close_account_options_title
    /**
     * Heading text on the options screen, apart from its app bar title.
     */
    @JvmField val closeAccountOptionsHeading: Int = au.com.valrevan.R.string.td_close_account_options_heading
    // Closing a term deposit before it matures: the app bar title, the heading, the account lines,
    // the explanation and the help centre link.
    @JvmField val closeBeforeMaturityTitle: Int = au.com.valrevan.R.string.td_close_before_maturity_screen_title
    /**
     * Heading on the close-before-maturity screen.
     */
    @JvmField val closeAccountHeading: Int = au.com.valrevan.R.string.td_close_before_maturity_heading
    /**
     * The three account lines are format strings; the caller supplies their arguments when it
     * resolves them.
     */
    @JvmField val bsbAccountNumberFormat: Int = au.com.valrevan.R.string.td_close_before_maturity_bsb_account
    @JvmField val termDepositFormat: Int = au.com.valrevan.R.string.td_close_before_maturity_term
    @JvmField val maturityDateFormat: Int = au.com.valrevan.R.string.td_close_before_maturity_date
    /**
     * The explanation, followed by a further line of detail.
     */
    @JvmField val closeBeforeMaturityInfo: Int = au.com.valrevan.R.string.td_close_before_maturity_info
    @JvmField val closeBeforeMaturityMoreInfo: Int = au.com.valrevan.R.string.td_close_before_maturity_more_info
    /**
     * The link target is itself a string resource, so the help centre address is read from
     * resources like its link text.
     */
    @JvmField val externalLinkUrl: Int = au.com.valrevan.R.string.td_close_before_maturity_link_url
    @JvmField val externalLinkText: Int = au.com.valrevan.R.string.td_close_before_maturity_link_text
}
