package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The answer for one account id; the service lists the matching account under "data".
 */
class AccountDtoWrapper : ChannelResponseWrapperDto<List<AccountDto>>()
