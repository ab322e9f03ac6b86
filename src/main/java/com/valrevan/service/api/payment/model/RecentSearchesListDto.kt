package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The recent transaction searches, newest first.
 */
class RecentSearchesListDto : Serializable {
    @SerializedName("recent_searches")
    var recentSearches: List<String>? = null
}
