package com.valrevan.service.api.stats.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The rows of one aggregation, grouped by what they were aggregated on; a group the query did
 * not ask for stays null.
 */
class NodeLevelDto : Serializable {
    @SerializedName("categories") var categories: List<NodeDto>? = null
    @SerializedName("indexes") var indexes: List<NodeDto>? = null
    @SerializedName("merchants") var merchants: List<NodeDto>? = null
    @SerializedName("tags") var tags: List<NodeDto>? = null
}
