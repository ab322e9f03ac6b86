/*
 * Makes WhiteListResponseDto the payload type of the shared ChannelResponseWrapperDto envelope.
 */
package com.valrevan.service.api.threefa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class WhiteListResponseWrapper : ChannelResponseWrapperDto<WhiteListResponseDto>()
