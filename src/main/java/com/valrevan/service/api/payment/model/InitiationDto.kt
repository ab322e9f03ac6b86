/*
 * Payment initiation payload read by Gson, grouping transfer items, supplementary data, payment
 * information and a creation timestamp string. Every field is nullable with a null default, so
 * missing JSON keys leave gaps rather than failing.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class InitiationDto(
    @field:SerializedName("cdt_trf_tx_inf")
    var cdtTrfTxInf: ArrayList<CdtTrfTxInfItemDto>? = null,
    @field:SerializedName("supplementary_data")
    var supplementaryData: SupplementaryDataDto? = null,
    @field:SerializedName("payment_information")
    var paymentInformation: PaymentInformationDto? = null,
    @field:SerializedName("creation_date_time")
    var creationDateTime: String? = null
) : Serializable
