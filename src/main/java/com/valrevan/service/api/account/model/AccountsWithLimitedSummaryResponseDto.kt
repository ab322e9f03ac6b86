package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The accounts-with-limited-summary response, with the accounts under "data".
 */
class AccountsWithLimitedSummaryResponseDto : ChannelResponseWrapperDto<AccountsWithLimitedSummaryDto>()
