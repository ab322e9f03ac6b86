package com.valrevan.service.api.ntb.model

/**
 * The check-username response, with the result under "data".
 */
class CheckUsernameResponseWrapperDto : NtbResponseWrapperDto<CheckUsernameResponseDto>()
