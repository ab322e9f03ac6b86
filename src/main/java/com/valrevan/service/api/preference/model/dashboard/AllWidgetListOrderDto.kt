/*
 * Gson model whose widget list is read from the widgets-mobile key and defaults to a
 * default-constructed WidgetListDto.
 */
package com.valrevan.service.api.preference.model.dashboard

import com.google.gson.annotations.SerializedName

data class AllWidgetListOrderDto(
    @SerializedName(value = "widgets-mobile")
    var widgetListDto: WidgetListDto = WidgetListDto()
)
