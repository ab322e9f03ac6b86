package com.valrevan.service.api.stats.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * One aggregated row: how many transactions fell under label (credits and debits apart) and their
 * smallest, largest and summed amounts. Missing amounts stay null; missing counts are 0.
 */
class NodeDto : Serializable {
    @SerializedName("count") var count: Long = 0L
    @SerializedName("cr_count") var crCount: Long = 0L
    @SerializedName("dr_count") var drCount: Long = 0L
    @SerializedName("min") var min: BigDecimal? = null
    @SerializedName("max") var max: BigDecimal? = null
    @SerializedName("sum") var sum: BigDecimal? = null
    @SerializedName("cr") var cr: BigDecimal? = null
    @SerializedName("dr") var dr: BigDecimal? = null
    @SerializedName("label") var label: String? = null
}
