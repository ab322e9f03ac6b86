package com.valrevan.service.api.user.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to UserDto as a named, non-generic class.
 */
class UserWrapperDto : ChannelResponseWrapperDto<UserDto>()
