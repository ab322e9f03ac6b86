/*
 * Kinds of tax detail given, each type string matching its constant name.
 */
package au.com.valrevan.mbo.service.api.payments.model

enum class TaxDetailProvided(val type: String) {
    TFN("TFN"),
    ABN("ABN"),
    EXEMPTION_REASON("EXEMPTION_REASON"),
    NO_DETAIL_PROVIDED("NO_DETAIL_PROVIDED")
}
