/*
 * Describes a consent section as either an individual connection with an id and full name, or a
 * platform consent with a nullable logo, date range and creator.
 */
package consent.details

sealed class ConsentSectionUiData {
    data class Individual(
        val connectionId: String,
        val fullName: String,
    ) : ConsentSectionUiData()

    data class Platform(
        val consentId: String,
        val platformName: String,
        val logoUrl: String?,
        val consentType: String,
        val isConsentActive: Boolean,
        val dateRange: String?,
        val creator: String?,
    ) : ConsentSectionUiData()
}
