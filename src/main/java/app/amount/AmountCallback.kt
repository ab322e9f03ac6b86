/*
 * Contract for reporting an entered amount, which may be null, and for confirming it.
 */
package app.amount

interface AmountCallback {
    fun onAmountEntered(amount: Long?)
    fun onConfirm()
}
