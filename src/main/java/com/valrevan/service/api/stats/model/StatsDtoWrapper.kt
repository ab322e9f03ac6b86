package com.valrevan.service.api.stats.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to StatsDto as a named, non-generic class.
 */
class StatsDtoWrapper : ChannelResponseWrapperDto<StatsDto>()
