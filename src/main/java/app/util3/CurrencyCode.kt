/*
 * Maps currency codes to their number of fraction digits, with OTHER covering every unlisted code
 * at two.
 */
package app.util3

enum class CurrencyCode(val defaultFractionDigits: Int) {
    BHD(3),
    BIF(0),
    CLF(4),
    CLP(0),
    DJF(0),
    GNF(0),
    IQD(3),
    ISK(0),
    JOD(3),
    JPY(0),
    KMF(0),
    KRW(0),
    KWD(3),
    LYD(3),
    OMR(3),
    PYG(0),
    RWF(0),
    TND(3),
    UGX(0),
    UYI(0),
    UYW(4),
    VND(0),
    VUV(0),
    XAF(0),
    XOF(0),
    XPF(0),
    OTHER(2);

    companion object {
        /**
         * Matching ignores case, so "jpy" gives JPY (0 digits) and an unlisted "EUR" gives OTHER
         * (2).
         */
        fun fromCurrencyCode(currencyCode: String): CurrencyCode =
            values().find { it.name.equals(currencyCode, ignoreCase = true) } ?: OTHER
    }
}
