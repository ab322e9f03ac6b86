package com.valrevan.service.api.securitysettings.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The registered browsers response: its data is the list of browsers.
 */
class RegisteredBrowserListDtoWrapper : ChannelResponseWrapperDto<List<RegisteredBrowserDto>>()
