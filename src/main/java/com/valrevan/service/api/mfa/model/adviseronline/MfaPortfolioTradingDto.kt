package com.valrevan.service.api.mfa.model.adviseronline

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto

/**
 * Fixes the generic payload type to the portfolio trading request payload.
 */
class MfaPortfolioTradingDto : MfaActivityDetailsDto<MfaPortfolioTradingRequestPayload>()
