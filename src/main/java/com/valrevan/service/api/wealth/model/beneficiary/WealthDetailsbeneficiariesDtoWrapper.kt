package com.valrevan.service.api.wealth.model.beneficiary

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to WealthDetailsBeneficiaryListDto as a named, non-generic class.
 */
class WealthDetailsbeneficiariesDtoWrapper : ChannelResponseWrapperDto<WealthDetailsBeneficiaryListDto>()
