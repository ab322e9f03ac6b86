// Stands for com.google.android.gms.tapandpay.issuer.PushTokenizeRequest (Google's Tap and Pay SDK, which no registry serves): the card to add to the wallet, with the renamed builder setters the app calls.
package com.google.android.gms.tapandpay.issuer

class PushTokenizeRequest private constructor(
    val opaquePaymentCard: ByteArray?,
    val network: Int,
    val tokenServiceProvider: Int,
    val displayName: String?,
    val lastDigits: String?
) {
    class Builder {
        private var opaquePaymentCard: ByteArray? = null
        private var network = 0
        private var tokenServiceProvider = 0
        private var displayName: String? = null
        private var lastDigits: String? = null

        fun setOpaquePaymentCard(value: ByteArray) = apply { opaquePaymentCard = value }
        fun setNetwork(value: Int) = apply { network = value }
        fun setTokenServiceProvider(value: Int) = apply { tokenServiceProvider = value }
        fun setDisplayName(value: String) = apply { displayName = value }
        fun setLastDigits(value: String) = apply { lastDigits = value }

        /** setOpaquePaymentCard under its renamed name. */
        fun e(value: ByteArray) = setOpaquePaymentCard(value)
        /** setNetwork under its renamed name. */
        fun d(value: Int) = setNetwork(value)
        /** setTokenServiceProvider under its renamed name. */
        fun f(value: Int) = setTokenServiceProvider(value)
        /** setDisplayName under its renamed name. */
        fun b(value: String) = setDisplayName(value)
        /** setLastDigits under its renamed name. */
        fun c(value: String) = setLastDigits(value)

        fun build() = PushTokenizeRequest(opaquePaymentCard, network, tokenServiceProvider, displayName, lastDigits)
    }
}
