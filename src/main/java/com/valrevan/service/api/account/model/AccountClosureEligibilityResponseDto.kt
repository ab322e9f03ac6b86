package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The first closure eligibility answer, a channel response with the eligibility under "data".
 */
class AccountClosureEligibilityResponseDto : ChannelResponseWrapperDto<AccountClosureEligibilityData>()
