package com.valrevan.service.api.cdr.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The permission change response, with its outcome under "data".
 */
class CdrChangeSecondaryUserPermissionWrapperDto : ChannelResponseWrapperDto<CdrChangeSecondaryUserPermissionDto>()
