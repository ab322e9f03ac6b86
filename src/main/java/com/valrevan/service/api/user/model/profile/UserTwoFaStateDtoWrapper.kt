package com.valrevan.service.api.user.model.profile

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to UserTwoFaStateDto as a named, non-generic class.
 */
class UserTwoFaStateDtoWrapper : ChannelResponseWrapperDto<UserTwoFaStateDto>()
