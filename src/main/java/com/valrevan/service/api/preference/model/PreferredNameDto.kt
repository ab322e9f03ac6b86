package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored preferred name of a personal banking customer.
 */
@Keep
class PreferredNameDto(value: String? = null) : MicroDto<String>(value)
