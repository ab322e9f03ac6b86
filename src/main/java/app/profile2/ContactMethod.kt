/*
 * Values for ContactErrorDestination.screenType; MailingScreen always uses MAILING.
 */
package app.profile2

enum class ContactMethod {
    EMAIL, MAILING, MOBILE_PHONE, EMPTY
}
