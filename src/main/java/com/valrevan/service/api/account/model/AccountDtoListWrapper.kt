package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The user's accounts, listed under "data".
 */
class AccountDtoListWrapper : ChannelResponseWrapperDto<List<AccountDto>>()
