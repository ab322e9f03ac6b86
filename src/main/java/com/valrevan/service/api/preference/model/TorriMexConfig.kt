package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Whether the spending insights widget is shown on the dashboard.
 */
@Keep
data class TorriMexConfig(
    @SerializedName("show_insights_widget")
    val showInsightsWidget: Boolean? = null
) : Serializable
