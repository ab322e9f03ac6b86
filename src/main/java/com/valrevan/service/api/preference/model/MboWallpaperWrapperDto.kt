package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import com.valrevan.service.api.payment.model.WallpaperDto

/**
 * The stored dashboard wallpaper of a business banking customer.
 */
@Keep
class MboWallpaperWrapperDto(value: WallpaperDto? = null) : MicroDto<WallpaperDto>(value)
