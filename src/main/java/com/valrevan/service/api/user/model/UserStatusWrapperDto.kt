package com.valrevan.service.api.user.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to UserStatusDto as a named, non-generic class.
 */
class UserStatusWrapperDto : ChannelResponseWrapperDto<UserStatusDto>()
