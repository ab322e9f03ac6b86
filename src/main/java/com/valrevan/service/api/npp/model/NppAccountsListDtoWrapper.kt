package com.valrevan.service.api.npp.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The PayID-eligible accounts response, with the accounts under "data".
 */
class NppAccountsListDtoWrapper : ChannelResponseWrapperDto<NppAccountsListDto>()
