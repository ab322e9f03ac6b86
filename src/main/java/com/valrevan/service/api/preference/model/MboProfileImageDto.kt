package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored profile picture of a business banking customer, Base64 encoded.
 */
@Keep
class MboProfileImageDto(value: String? = null) : MicroDto<String>(value)
