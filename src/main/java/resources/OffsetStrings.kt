/*
 * Gives the offset application screens their string ids as static Int fields read through
 * @JvmField without getters. Some names differ from the resource: ineligibleMessage reads
 * offset_ineligible_message and disclaimer reads offset_disclaimer, so search by the right-hand
 * side when tracing a string.
 */
package resources

import au.com.valrevan.R

/** The offset application strings these files name; each is one of the app's string resources. */
object OffsetStrings {
    @JvmField val confirmationHeading: Int = R.string.confirmation_heading
    @JvmField val submitButton: Int = R.string.submit_button
    @JvmField val applicationReceivedTitle: Int = R.string.application_received_title
    @JvmField val applicationReceivedDescription: Int = R.string.application_received_description
    @JvmField val errorStateButton: Int = R.string.error_state_button
    @JvmField val ineligibleMessage: Int = R.string.offset_ineligible_message
    @JvmField val ineligibleApplicantFormat: Int = R.string.ineligible_applicant_format
    @JvmField val accountIneligibleMessage: Int = R.string.account_ineligible_message
    /**
     * Link text and its url are separate strings, contactUsLink with contactUsUrl and each
     * disclaimer link with its Url field, so a change to one of a pair leaves its partner as it
     * was.
     */
    @JvmField val contactUsText: Int = R.string.contact_us_text
    @JvmField val contactUsLink: Int = R.string.contact_us_link
    /**
     * Keeping the url as a string resource lets it vary by locale like any other string.
     */
    @JvmField val contactUsUrl: Int = R.string.contact_us_url
    @JvmField val pendingApprovalTitle: Int = R.string.pending_approval_title
    @JvmField val disclaimer: Int = R.string.offset_disclaimer
    @JvmField val disclaimerWithCard: Int = R.string.disclaimer_with_card
    @JvmField val disclaimerFirstLink: Int = R.string.disclaimer_first_link
    @JvmField val disclaimerFirstLinkUrl: Int = R.string.disclaimer_first_link_url
    @JvmField val disclaimerSecondLink: Int = R.string.disclaimer_second_link
    @JvmField val disclaimerSecondLinkUrl: Int = R.string.disclaimer_second_link_url
    @JvmField val disclaimerThirdLink: Int = R.string.disclaimer_third_link
    @JvmField val disclaimerThirdLinkUrl: Int = R.string.disclaimer_third_link_url
    @JvmField val continue_button: Int = R.string.continue_button
    @JvmField val dashboard_button: Int = R.string.dashboard_button
    /**
     * The product_not_found group keeps its title, message, link text and url as four separate
     * strings.
     */
    @JvmField val product_not_found_title: Int = R.string.product_not_found_title
    @JvmField val product_not_found_message: Int = R.string.product_not_found_message
    @JvmField val product_not_found_link: Int = R.string.product_not_found_link
    @JvmField val product_not_found_url: Int = R.string.product_not_found_url
    @JvmField val purpose_header: Int = R.string.purpose_header
    @JvmField val purpose_header_content: Int = R.string.purpose_header_content
}
