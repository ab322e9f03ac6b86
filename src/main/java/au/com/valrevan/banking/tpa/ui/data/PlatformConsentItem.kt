/*
 * Immutable value holding one consent's id, name, date period text and optional creator.
 */
package au.com.valrevan.banking.tpa.ui.data

data class PlatformConsentItem(
    val consentId: String,
    val consentName: String,
    val datePeriod: String,
    val createdBy: String?
)
