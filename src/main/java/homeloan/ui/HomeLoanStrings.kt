/*
 * Maps the home loan details screen's text to string resource ids. Each is a @JvmField, so Java
 * reads it as a static field rather than through a getter, and its value is fixed when the object
 * initialises.
 */
package homeloan.ui

import au.com.valrevan.R

/** The home loan details screen's strings; each is one of the app's string resources. */
object HomeLoanStrings {
    @JvmField val homeLoanDetailsTitle: Int = R.string.home_loan_details_title
    @JvmField val facilityTitle: Int = R.string.home_loan_details_facility_title
    @JvmField val warningInfoLabel: Int = R.string.home_loan_details_warning_info_label
    /**
     * The quabeZa fields point at the home_loan_details_fa_ resources.
     */
    @JvmField val quabeZaAlertMessage: Int = R.string.home_loan_details_fa_alert_message
    @JvmField val quabeZaAlertAction: Int = R.string.home_loan_details_fa_alert_action
    @JvmField val directDebitTitle: Int = R.string.home_loan_details_direct_debit_title
    @JvmField val directDebitDescription: Int = R.string.home_loan_details_direct_debit_description
    @JvmField val reviewRateTitle: Int = R.string.home_loan_details_review_rate_title
    @JvmField val reviewRateDescription: Int = R.string.home_loan_details_review_rate_description
    @JvmField val quabeZaTitle: Int = R.string.home_loan_details_fa_title
    @JvmField val quabeZaDescription: Int = R.string.home_loan_details_fa_description
    /**
     * The two INTEREST_ONLY ids are separate resources: the second is for the case its resource
     * name marks as fa_in_place.
     */
    @JvmField val INTEREST_ONLY: Int = R.string.home_loan_details_interest_only
    @JvmField val INTEREST_ONLY_FA_IN_PLACE: Int = R.string.home_loan_details_interest_only_fa_in_place
}
