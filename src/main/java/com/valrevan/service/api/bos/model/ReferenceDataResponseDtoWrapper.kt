package com.valrevan.service.api.bos.model

/**
 * The BOS reference-data response, with its payload under "data".
 */
class ReferenceDataResponseDtoWrapper : BosResponseWrapperDto<ReferenceDataResponseDto>()
