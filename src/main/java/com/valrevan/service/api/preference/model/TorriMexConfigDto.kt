package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored configuration of the spending insights widget.
 */
@Keep
class TorriMexConfigDto(value: TorriMexConfig? = null) : MicroDto<TorriMexConfig>(value)
