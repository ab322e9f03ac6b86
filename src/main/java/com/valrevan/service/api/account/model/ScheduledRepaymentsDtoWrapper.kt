package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The scheduled payments of the asked accounts, listed under "data".
 */
class ScheduledRepaymentsDtoWrapper : ChannelResponseWrapperDto<List<ScheduledPayment>>()
