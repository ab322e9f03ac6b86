package com.valrevan.service.api.bos.model

/**
 * The BOS cached KYC search response, with its payload under "data".
 */
class BosKYCCreateAppResponseDtoWrapper : BosResponseWrapperDto<BosSKYCSearchResponseDto>()
