package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored configuration of the dashboard card messages.
 */
@Keep
class CardMessageConfigWrapperDto(value: CardMessageConfigDto? = null) : MicroDto<CardMessageConfigDto>(value)
