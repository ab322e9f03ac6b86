/*
 * Carries the selected and current dates as strings, plus a denial reason that the converter may
 * fill in.
 */
package app.validation3

class DateField(
    selectedDate: String?,
    currentDate: String?,
    private val paymentType: String,
    var denialReason: String?
) : FieldBase() {
    val selectedDate: String? = selectedDate

    val currentDate: String? = currentDate
}
