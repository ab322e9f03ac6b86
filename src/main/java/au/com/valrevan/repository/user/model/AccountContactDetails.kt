/*
 * Contact details keyed by resourceId; the email details may be null, while supported is always
 * required.
 */
package au.com.valrevan.repository.user.model

data class AccountContactDetails(
    val resourceId: String,
    val supported: Supported,
    val emailAddress: EmailAddressDetails?
)
