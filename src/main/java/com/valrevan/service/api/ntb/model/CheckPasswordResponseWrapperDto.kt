package com.valrevan.service.api.ntb.model

/**
 * The check-password response, with the result under "data".
 */
class CheckPasswordResponseWrapperDto : NtbResponseWrapperDto<CheckPasswordResponseDto>()
