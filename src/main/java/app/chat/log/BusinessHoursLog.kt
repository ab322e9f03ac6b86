/*
 * Lists log codes for fetching public holidays and business hours configs, checking special hours
 * periods, and refreshing business hours with the current time.
 */
package app.chat.log

enum class BusinessHoursLog(override val description: String) : LogCode {
    Q_VM_RC_1("fetched public holidays"),
    Q_VM_RC_2("Failed to fetch public holidays"),

    Q_VM_RC_3("fetched business hours configs"),
    Q_VM_RC_4("Failed to fetch business hours config"),
    Q_VM_RC_5("Special hours: not in any special hours period"),
    Q_VM_RC_7("Special hours: marking HOME_LOAN VARIATIONS as shutdown"),

    Q_VM_RC_9("Refreshed business hours with current time"),
}
