/*
 * Holds one text segment with an optional style resource and its character range.
 */
package au.com.valrevan.banking.scheduledpayments.viewholders

data class SpanData(
    val text: String,
    val style: Int?,
    val start: Int?,
    val end: Int?
)
