package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank sign-in response, with the result under "data".
 */
class CreateNtbSessionResponseWrapperDto : NtbResponseWrapperDto<CreateNtbSessionResponseDto>()
