/*
 * Serializable Gson model whose cdt_trf_tx_inf key holds a nullable list of transaction info
 * entries.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TaskInitiation(
    @SerializedName("cdt_trf_tx_inf")
    var cdtTrfTxInf: List<TaskPayloadTransactionInfo>? = null,
) : Serializable
