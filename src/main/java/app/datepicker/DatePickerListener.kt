package app.datepicker

/**
 * Interface definition for callbacks to be invoked from the DatePickerModal
 */
interface DatePickerListener {

    /**
     * Invoked when the user selects a date in the DatePickerModal.
     *
     * @param date The selected date in milliseconds, or null
     */
    fun onDateSelected(date: Long?)

    /**
     * Invoked when the date picker is dismissed without selecting a value.
     */
    fun onDismiss()
}
