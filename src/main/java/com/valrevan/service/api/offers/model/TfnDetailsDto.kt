/*
 * Gson model of tax file number details, with a flag for reusing an existing number; every field
 * is optional and null by default.
 */
package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

data class TfnDetailsDto(
    @SerializedName("tax_file_number")
    val taxFileNumber: String? = null,

    @SerializedName("tax_exemption_code")
    val taxExemptionCode: String? = null,

    @SerializedName("reuse_existing_tfn")
    val reuseExistingTfn: Boolean? = null,
) {
    /**
     * Compile-time String constants, inlined wherever they are used.
     */
    companion object {
        const val EXEMPTION_CODE_SOCIAL_SECURITY_OR_VET_PENSION = "444444441"
        const val EXEMPTION_CODE_OTHER = "444444442"
    }
}
