package com.valrevan.service.api.offset.model

/**
 * The offset-account application response, with the application under "data".
 */
class OffsetApplicationResponseDtoWrapper : OffsetResponseDtoWrapper<OpeningAccountApplicationResponseDto>()
