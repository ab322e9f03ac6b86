package com.valrevan.service.api.model

/**
 * A channel response whose "meta" block holds only the common fields; RESPONSE_DATA is the type
 * under "data".
 */
open class ChannelResponseWrapperDto<RESPONSE_DATA> : ChannelResponseAndMetadataWrapperDto<RESPONSE_DATA, MetadataDto>()
