/*
 * Ties each payment method to a fixed three-digit string code exposed as value.
 */
package au.com.valrevan.mbo.repository.payee.model

enum class MboPaymentMethod(val value: String) {
    DEBIT_ACCOUNT("001"),
    VISA("101"),
    MASTERCARD("201"),
    OTHER_CREDIT_CARDS("301")
}
