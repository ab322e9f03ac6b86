/*
 * Callbacks reporting a picked single date (from or to), a month count, or a range.
 */
package au.com.valrevan.accountv2.view.viewholder

interface DatePickerListener {
    fun onDateSelected(date: String?, isFromDate: Boolean)
    fun onMonthsSelected(adapterPosition: Int, numberMonths: Int)
    fun onDateRangeSelected(fromDate: String?, toDate: String?)
}
