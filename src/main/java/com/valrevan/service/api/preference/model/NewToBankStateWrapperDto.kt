package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored state of the new-to-bank flow. No code reads it yet.
 */
@Keep
class NewToBankStateWrapperDto(value: String? = null) : MicroDto<String>(value)
