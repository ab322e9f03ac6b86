package com.valrevan.service.api.offset.model

/**
 * The offset submit-application response, with its result under "data".
 */
class OffsetSubmitApplicationResponseDtoWrapper : OffsetResponseDtoWrapper<OffsetSubmitApplicationResponseDto>()
