/*
 * Keeps a mutable list of PaymentPermission together with timeReceived, which defaults to
 * TimedResponse.now() at construction.
 */
package au.com.valrevan.repository.permissions.model

import app.core.TimedResponse

/**
 * Contains a list of [PaymentPermission].
 */
data class PaymentPermissionList(
        private var mPaymentPermissionList: MutableList<PaymentPermission> = mutableListOf(),
        override var timeReceived: Long = TimedResponse.now()
) : TimedResponse() {
    /**
     * The getter hands out the stored list itself, not a copy, so additions through it or through
     * addPaymentPermission show up in both places.
     */
    var paymentPermissionList: MutableList<PaymentPermission>
        get() {
            return mPaymentPermissionList
        }
        set(paymentPermissionList) {
            mPaymentPermissionList = paymentPermissionList
        }

    /**
     * Adds a [PaymentPermission] to the list.
     */
    fun addPaymentPermission(paymentPermission: PaymentPermission) =
            mPaymentPermissionList.add(paymentPermission)

}
