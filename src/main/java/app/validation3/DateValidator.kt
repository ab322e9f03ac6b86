/*
 * Checks a selected date field. A denial reason on the field is returned as the error first, and
 * an empty selection passes. Otherwise the day difference from the current date decides between a
 * range error, a past-date error or no error.
 */
package app.validation3

import android.content.res.Resources
import app.resources5.R
import app.util3.DateUtils
import app.validation3.FieldBase.FieldValidationType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateValidator : FieldValidator<DateField>() {

    override val type: Int
        get() {
            return FieldValidationType.DATE
        }

    override fun getErrorMessage(resources: Resources, fieldToValidate: DateField): String? {
        val now = fieldToValidate.currentDate
        val requestedDate = fieldToValidate.selectedDate
        val denialReason: String? = fieldToValidate.denialReason
        if (denialReason != null) return denialReason
        if (requestedDate == null || requestedDate.isEmpty()) return null
        // When no current date is supplied, today is formatted in the device's default time zone.
        val currentDate: String = now
            ?: SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .format(Date())
        // The selected date may be neither in the past nor a year or more ahead
        val diff: Int = DateUtils.diffInUnits(currentDate, requestedDate, "yyyy-MM-dd", TimeUnit.DAYS)
        // Example: a difference of 365 passes, 366 fails, and 0 (the current day) passes.
        return if (diff >= 366) {
            resources.getString(R.string.dateRangeError)
        } else if (diff < 0) {
            resources.getString(R.string.pastDateError)
        } else {
            null
        }
    }

    companion object
}
