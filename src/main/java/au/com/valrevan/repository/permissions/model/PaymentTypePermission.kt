/*
 * Three flags for funds transfer, BPAY and PayID payment abilities.
 */
package au.com.valrevan.repository.permissions.model

data class PaymentTypePermission(
        val canTransferFunds: Boolean,
        val canBpay: Boolean,
        val canPayId: Boolean
)
