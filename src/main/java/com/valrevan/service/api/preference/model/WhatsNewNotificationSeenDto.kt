package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored ids of the what's new notifications already seen. No code reads them yet.
 */
@Keep
class WhatsNewNotificationSeenDto(value: List<String>? = null) : MicroDto<List<String>>(value)
