package com.valrevan.service.api.wealth.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to CorporateActionsDto as a named, non-generic class.
 */
class CorporateActionsDtoWrapper : ChannelResponseWrapperDto<CorporateActionsDto>()
