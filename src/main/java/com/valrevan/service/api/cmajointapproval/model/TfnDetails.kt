/*
 * Holds one party's tax file number, reuse flag and exemption code, all nullable. isTfnSupplied
 * treats a null reuse flag the same as false.
 */
package com.valrevan.service.api.cmajointapproval.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TfnDetails(
    @SerializedName("tax_file_number") val taxFileNumber: String?,
    @SerializedName("reuse_existing_tfn") val reuseExistingTfn: Boolean?,
    @SerializedName("tax_exemption_code") val taxExemptionCode: String?
) : Serializable
