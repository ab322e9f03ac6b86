package com.valrevan.service.api.npp.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The PayID update response, with its result under "data".
 */
class UpdateNppResponseDtoWrapper : ChannelResponseWrapperDto<UpdateNppResponseDto>()
