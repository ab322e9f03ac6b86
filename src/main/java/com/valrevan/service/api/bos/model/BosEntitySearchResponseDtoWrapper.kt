package com.valrevan.service.api.bos.model

/**
 * The BOS business-search response, with its payload under "data".
 */
class BosEntitySearchResponseDtoWrapper : BosResponseWrapperDto<BosEntitySearchResponseDataDto>()
