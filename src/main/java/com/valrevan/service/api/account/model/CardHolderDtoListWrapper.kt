package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The additional card holders of an account, listed under "data".
 */
class CardHolderDtoListWrapper : ChannelResponseWrapperDto<List<CardHolderDto>>()
