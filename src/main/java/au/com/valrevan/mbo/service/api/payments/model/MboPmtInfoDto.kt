/*
 * Holds a payment method code and four optional lists of transaction entries, read and written by
 * Gson under the given snake_case keys. isDirectDebit reads only the method code.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboPmtInfoDto(
    @SerializedName("pmt_mtd") val pmtMtd: String? = null,
    @SerializedName("creditor") val creditor: List<MboCdtTrfTxInfDto>? = null,
    @SerializedName("debtor") val debtor: List<MboCdtTrfTxInfDto>? = null,
    @SerializedName("cdt_trf_tx_inf") val cdtTrfTxInf: List<MboCdtTrfTxInfDto>? = null,
    @SerializedName("drct_dbt_tx_inf") val drctDbtTxInf: List<MboCdtTrfTxInfDto>? = null
) : Serializable {
    /**
     * Returns false when pmtMtd is null, "TRF", or any code other than "DD".
     */
    fun isDirectDebit() = PMT_MTD_DD == pmtMtd

    companion object {
        const val PMT_MTD_TRF = "TRF"
        const val PMT_MTD_DD = "DD"
    }
}
