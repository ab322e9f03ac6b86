package com.valrevan.service.api.stats.model

import com.valrevan.service.api.model.ChannelResponseAndMetadataWrapperDto

/**
 * Binds the generic wrapper to StatsDto as a named, non-generic class. The statistics come as its
 * data, and meta echoes the request they answer.
 */
class StatsDtoWrapper : ChannelResponseAndMetadataWrapperDto<StatsDto, StatsMetadataDto>() {

    /** The statistics; a response without data gives an empty StatsDto. */
    val summary: StatsDto
        get() = data ?: StatsDto()
}
