/*
 * Binds the generic channel response wrapper to a content-history payload and its page metadata.
 */
package com.valrevan.service.api.cdr.model

import com.valrevan.service.api.model.ChannelResponseAndMetadataWrapperDto

class CdrDrariVoWrapperDto(
        data: CdrContentHistoryResponseDto? = null,
        meta: CrdDrariVoMetadata? = null
) : ChannelResponseAndMetadataWrapperDto<CdrContentHistoryResponseDto, CrdDrariVoMetadata>(data = data, meta = meta)
