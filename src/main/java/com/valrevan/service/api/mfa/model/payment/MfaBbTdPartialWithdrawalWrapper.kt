package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Class represents MFA wrapper for TD Partial Withdrawal process.
 */
class MfaBbTdPartialWithdrawalWrapper : ChannelResponseWrapperDto<MfaBbTdPartialWithdrawalDto>()
