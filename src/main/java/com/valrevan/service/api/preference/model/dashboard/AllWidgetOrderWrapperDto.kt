/*
 * Keep-annotated MicroDto carrying the widget order; when given no argument, it wraps a freshly
 * default-constructed AllWidgetListOrderDto.
 */
package com.valrevan.service.api.preference.model.dashboard

import androidx.annotation.Keep

import com.valrevan.service.api.preference.model.MicroDto

@Keep
class AllWidgetOrderWrapperDto(allWidgetListOrderDto: AllWidgetListOrderDto = AllWidgetListOrderDto()) :
    MicroDto<AllWidgetListOrderDto>(allWidgetListOrderDto)
