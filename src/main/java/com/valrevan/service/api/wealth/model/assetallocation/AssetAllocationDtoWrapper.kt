package com.valrevan.service.api.wealth.model.assetallocation

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to AssetAllocationDto as a named, non-generic class.
 */
class AssetAllocationDtoWrapper : ChannelResponseWrapperDto<AssetAllocationDto>()
