package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto

/**
 * The stored assets and liabilities the customer holds elsewhere.
 */
@Keep
class ExternalAssetsLiabilitiesWrapperDto(value: ExternalAssetsAndLiabilitiesDto? = null) : MicroDto<ExternalAssetsAndLiabilitiesDto>(value)
