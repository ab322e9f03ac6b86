package resources

import au.com.valrevan.R

/** The option lists of the one-click application's joint-applicant steps; each is the app's R.array. */
object ArrayIds {
    @JvmField val howToCompleteOptions: Int = R.array.how_to_complete_second_applicant_options
    @JvmField val macCustomerOptions: Int = R.array.are_they_mac_customer_options
}
