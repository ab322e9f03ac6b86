package au.com.valrevan.mbo.repository.payments.model

/**
 * Data model to represent an MBO currency
 * @property shortCode - three letter currency code
 * @property description - description of the currency
 * @property symbol - unicode symbol representing the currency
 * @property icon - unicode emoji representing the currency
 */
data class MboCurrency(
    val shortCode: String?,
    val description: String?,
    val symbol: String?,
    val icon: String?
) : java.io.Serializable {

    /**
     * Returns a human-friendly string representation of the object
     */
    fun getFormattedDisplayString(): String = StringBuilder().apply {
        if (!icon.isNullOrBlank()) {
            append(icon)
            append(' ')
        }
        // StringBuilder appends a null short code as the text "null". A blank icon or description
        // is left out with its separator, e.g. "AUD – Australian Dollar".
        append(shortCode)
        if (!description.isNullOrBlank()) {
            append(" – ")
            append(description)
        }
    }.toString()
}
