/*
 * Wraps the flags describing an email address in one immutable value.
 */
package au.com.valrevan.repository.user.model

data class EmailAddressDetails(
    val flags: Flags
) {

}
