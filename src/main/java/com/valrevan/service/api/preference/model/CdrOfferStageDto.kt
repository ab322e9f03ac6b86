package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored CDR offer stage; "Yes" once the stage is finished.
 */
@Keep
class CdrOfferStageDto(value: String? = null) : MicroDto<String>(value)
