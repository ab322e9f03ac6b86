package com.valrevan.service.api.tpa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Wrapper for a TPA platform consents API response, carrying a [TpaPlatformConsentDataDto].
 */
class TpaPlatformConsentWrapperDto : ChannelResponseWrapperDto<TpaPlatformConsentDataDto>()
