package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored profile picture of a personal banking customer, Base64 encoded.
 */
@Keep
class ProfileImageDto(value: String? = null) : MicroDto<String>(value)
