package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Class represents MFA wrapper for the Open Account process.
 */
class MfaBbOpenAccountWrapper: ChannelResponseWrapperDto<MfaBbOpenAccountDto>()
