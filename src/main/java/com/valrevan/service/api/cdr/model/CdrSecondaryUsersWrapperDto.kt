package com.valrevan.service.api.cdr.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The secondary users response, with the users under "data".
 */
class CdrSecondaryUsersWrapperDto : ChannelResponseWrapperDto<CdrSecondaryUsersDto>()
