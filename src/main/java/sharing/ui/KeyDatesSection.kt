/*
 * Bundles the four strings of the key dates section on the shared data details page.
 */
package sharing.ui

data class KeyDatesSection(
    val startDate: String,
    val expireDateTitle: String,
    val expireDateValue: String,
    val sharingPeriod: String
)
