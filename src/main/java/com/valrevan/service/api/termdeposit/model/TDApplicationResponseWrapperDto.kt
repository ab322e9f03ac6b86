package com.valrevan.service.api.termdeposit.model

/**
 * The term deposit application response, with the application under "data".
 */
class TDApplicationResponseWrapperDto : TDResponseDtoWrapper<TDApplicationResponseDto>()
