/*
 * Channel response wrapper whose data is the connected-party list payload.
 */
package com.valrevan.service.api.tpa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class TpaListWrapperDto : ChannelResponseWrapperDto<TpaListDataDto>()
