/*
 * Pairs each entry method with a three-digit code string held in value.
 */
package au.com.valrevan.mbo.repository.payee.model

enum class MboEntryMethod(val value: String) {
    UNDEFINED("000"),
    KEY_ENTRY_BY_OPERATOR("001"),
    IVR("002"),
    ATM_KIOSK("003"),
    INTERNET_ONLINE_BANKING("004"),
    BPAY_VIEW("005"),
    BATCH("006"),
    MOBILE_BANKING("007")
}
