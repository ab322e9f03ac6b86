package com.valrevan.service.api.wealth.model.insurance

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The insurance response: its data is a list whose first entry is the account's cover.
 */
class WealthDetailsInsuranceDtoWrapper : ChannelResponseWrapperDto<List<WealthDetailsInsuranceListDto>>()
