/*
 * Gson-mapped, Serializable account identification whose scheme name is parsed into SchemeName
 * each time it is needed. isBban and isBpay both go through parseSchemeName, and
 * getFormattedIssuer uses the result to decide whether BsbFormatter is applied.
 */
package au.com.valrevan.mbo.service.api.payments.model

import logging.Logger2
import app.core.BsbFormatter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PriveTroInfoDto(
    @SerializedName("scheme_name")
    val schemeName: String? = null,

    @SerializedName("issuer")
    val issuer: String? = null,

    @SerializedName("identification")
    val identification: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("secondary_identification")
    val secondaryIdentification: String? = null,

    @SerializedName("postal_address")
    val postalAddress: PostalAddressDto? = null
) : Serializable {

    private val isBban: Boolean
        get() = parseSchemeName()?.isBban() ?: false

    val isBpay: Boolean
        get() = parseSchemeName()?.isBpay() ?: false

    /**
     * valueOf throws on unknown names, and that error is logged and turned into null. A null
     * schemeName gives null without logging.
     */
    private fun parseSchemeName(): SchemeName? =
        runCatching { schemeName?.let { SchemeName.valueOf(it) } }
            .getOrElse {
                Logger2.error(it, "Cannot find scheme name: $schemeName")
                null
            }

    fun getFormattedIssuer(): String? {
        // Formatted when the scheme is BBAN, or when there is no known scheme and the issuer has 6 characters
        val isBsbFormatted = isBban || parseSchemeName() == null && issuer.let { it != null && it.length == 6 }
        return if (isBsbFormatted) BsbFormatter.formatBsb(issuer) else issuer
    }
}
