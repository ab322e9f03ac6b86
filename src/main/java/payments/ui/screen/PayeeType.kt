/*
 * Tells a plain payee from a biller, with one check for each value.
 */
package payments.ui.screen

enum class PayeeType {
    PAYEE, BILLER;

    fun isBiller() = this == BILLER
    fun isPayee() = this == PAYEE
}
