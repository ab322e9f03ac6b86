/*
 * Offset account reference holding resource id, BSB, account number and channel, all nullable.
 */
package au.com.valrevan.banking.offset.model

data class OffsetAccountDetails(
        val resourceId: String?,
        val bsb: String?,
        val accountNumber: String?,
        val channelId: String?
)
