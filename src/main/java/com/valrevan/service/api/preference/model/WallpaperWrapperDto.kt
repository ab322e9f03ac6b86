package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import com.valrevan.service.api.payment.model.WallpaperDto

/**
 * The stored dashboard wallpaper of a personal banking customer.
 */
@Keep
class WallpaperWrapperDto(value: WallpaperDto? = null) : MicroDto<WallpaperDto>(value)
