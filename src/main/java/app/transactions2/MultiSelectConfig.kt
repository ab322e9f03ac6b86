/*
 * Gson-mapped multi-select limits for attachments and transactions; each limit stays null when its
 * JSON field is absent.
 */
package app.transactions2

import com.google.gson.annotations.SerializedName

data class MultiSelectConfig(
    @SerializedName("maximum_attachment_number")
    val maximumAttachmentNumber: Int? = null,
    @SerializedName("maximum_transaction_number")
    val maximumTransactionNumber: Int? = null
) {
    companion object
}
