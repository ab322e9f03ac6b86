package com.valrevan.service.api.stats.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The request parameters the service echoes back with its statistics.
 */
class EchoParamsRequestDto : Serializable {
    @SerializedName("stats_date") var statsDate: StatsDateDto? = null
    @SerializedName("stats_summary") var statsSummary: StatsSummaryDto? = null

    /** The period the statistics cover, as the service's date strings. */
    class StatsDateDto : Serializable {
        @SerializedName("from") var from: String? = null
        @SerializedName("to") var to: String? = null
    }

    /** The summary options of the request: the span the statistics are grouped by. */
    class StatsSummaryDto : Serializable {
        @SerializedName("span") var span: Span? = null
    }
}
