/*
 * Describes a facility's term, program type, repayment figures and loan accounts.
 */
package com.valrevan.service.api.quabeza.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any non-null FaRepaymentDto or FaLoanAccountDto held here must itself be Serializable, or Java
 * serialization throws NotSerializableException.
 */
data class FaDetailDto(

    @SerializedName("term")
    val term: String? = null,

    @SerializedName("faProgramType")
    val faProgramType: String? = null,

    @SerializedName("faRepayment")
    val faRepayment: FaRepaymentDto? = null,

    @SerializedName("indicativeOngoingRepayment")
    val indicativeOngoingRepayment: FaRepaymentDto? = null,

    @SerializedName("facilityLoanAccounts")
    val facilityLoanAccounts: List<FaLoanAccountDto>? = null

) : Serializable
