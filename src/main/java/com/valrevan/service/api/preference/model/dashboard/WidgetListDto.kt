/*
 * Gson-mapped dashboard widget layout: a version plus active and inactive widget lists, with
 * constructor defaults of 0 and empty lists.
 */
package com.valrevan.service.api.preference.model.dashboard

import com.google.gson.annotations.SerializedName

data class WidgetListDto(
    @SerializedName("version")
    val version: Long = 0,

    @SerializedName("activeWidgets")
    val activeWidgetList: List<WidgetDto> = listOf(),

    @SerializedName("inactiveWidgets")
    val inactiveWidgetList: List<WidgetDto> = listOf()
)
