/*
 * Gathers, in one object, the string resource ids for several rate review and home loan screens:
 * the introduction, the authenticate, accounts and success steps, the no-eligible-accounts screen,
 * excess offset funds and the direct debit screen. Each entry is a @JvmField Int, so Java reads it
 * as a static field, and the value is the generated resource id, fixed when the object
 * initialises.
 */
package homeloan.ui

import au.com.valrevan.R

/** The home loan and rate review screens' strings that these files name; each is one of the app's string resources. */
object StringRes {
    /** The rate review introduction. */
    @JvmField val title: Int = R.string.rate_review_intro_title
    @JvmField val subtitle: Int = R.string.rate_review_intro_subtitle
    @JvmField val description: Int = R.string.rate_review_intro_description
    @JvmField val accountsLabel: Int = R.string.rate_review_intro_accounts_label
    /** The authenticate step. */
    @JvmField val rateReviewAuthenticateTitle: Int = R.string.rate_review_authenticate_title
    @JvmField val authenticateHeading: Int = R.string.rate_review_authenticate_heading
    @JvmField val authenticateDescription: Int = R.string.rate_review_authenticate_description
    /**
     * submitButton and cancelButton sit with the authenticate step, but their resource names carry
     * only the rate_review_ prefix and no step.
     */
    @JvmField val submitButton: Int = R.string.rate_review_submit
    @JvmField val cancelButton: Int = R.string.rate_review_cancel
    /** The accounts step. */
    @JvmField val rateReviewTitle: Int = R.string.rate_review_title
    @JvmField val nextButton: Int = R.string.rate_review_next
    @JvmField val otherAccountsNote: Int = R.string.rate_review_other_accounts_note
    /** The success screen. */
    @JvmField val rate_review_success_title: Int = R.string.rate_review_success_title
    @JvmField val rate_review_success_close: Int = R.string.rate_review_close
    /** No eligible accounts. */
    @JvmField val noEligibleAccountsTitle: Int = R.string.rate_review_no_eligible_accounts_title
    @JvmField val noEligibleAccountsMessage: Int = R.string.rate_review_no_eligible_accounts_message
    /** Excess offset funds. */
    @JvmField val excessFundsHeading: Int = R.string.excess_offset_funds_heading
    @JvmField val offsetAccountsTitle: Int = R.string.excess_offset_funds_accounts_title
    @JvmField val actionButtonText: Int = R.string.excess_offset_funds_action
    @JvmField val footerText: Int = R.string.excess_offset_funds_footer
    @JvmField val excessFundsLabel: Int = R.string.excess_offset_funds_excess_label
    @JvmField val homeLoanBalanceLabel: Int = R.string.excess_offset_funds_home_loan_balance_label
    @JvmField val otherBorrowerOffsetAccountLabel: Int = R.string.excess_offset_funds_other_borrower_label
    @JvmField val totalOffsetBalanceLabel: Int = R.string.excess_offset_funds_total_offset_label
    @JvmField val helpLinkDescription: Int = R.string.excess_offset_funds_help_description
    @JvmField val helpLinkButton: Int = R.string.excess_offset_funds_help_button
    @JvmField val facilityMapDescription: Int = R.string.excess_offset_funds_facility_map_description
    @JvmField val viewFacilityMapButton: Int = R.string.excess_offset_funds_view_facility_map
    /** The Linx direct debit screen. */
    @JvmField val directDebitAppBarTitle: Int = R.string.linx_direct_debit_app_bar_title
    /**
     * This directDebitTitle is a different resource from HomeLoanStrings.directDebitTitle, so the
     * same Kotlin name gives different text depending on which object is imported.
     */
    @JvmField val directDebitTitle: Int = R.string.linx_direct_debit_title
    @JvmField val directDebitMessage: Int = R.string.linx_direct_debit_message
    /**
     * This field and rate_review_success_close both resolve to R.string.rate_review_close, so
     * editing that one resource changes both close buttons.
     */
    @JvmField val directDebitCloseButton: Int = R.string.rate_review_close
}
