/*
 * States of a purchase screen; only Failed carries a message.
 */
package app.giftcard

sealed class PurchaseMode {
    object Idle : PurchaseMode()
    class Failed(val message: String) : PurchaseMode()
    object Loading : PurchaseMode()
    object Completed : PurchaseMode()
}
