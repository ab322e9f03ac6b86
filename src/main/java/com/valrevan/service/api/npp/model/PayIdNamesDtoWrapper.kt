package com.valrevan.service.api.npp.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The PayID names response, with the names to choose from under "data".
 */
class PayIdNamesDtoWrapper : ChannelResponseWrapperDto<List<String>>()
