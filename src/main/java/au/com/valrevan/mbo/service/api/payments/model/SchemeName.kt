/*
 * Lists account scheme names, each carrying its string value, with one boolean check per constant.
 */
package au.com.valrevan.mbo.service.api.payments.model

enum class SchemeName(val value: String) {
    BBAN("BBAN"),
    BPAY("BPAY"),
    IBAN("IBAN");

    fun isBban(): Boolean = this == BBAN
    fun isBpay(): Boolean = this == BPAY
    fun isIban(): Boolean = this == IBAN
}
