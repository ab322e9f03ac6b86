package com.valrevan.service.api.npp.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The PayID registration response, with its result under "data".
 */
class RegisterNppResponseDtoWrapper : ChannelResponseWrapperDto<RegisterNppResponseDto>()
