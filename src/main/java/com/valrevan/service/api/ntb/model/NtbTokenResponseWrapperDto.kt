package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank token response, with its payload under "data".
 */
class NtbTokenResponseWrapperDto : NtbResponseWrapperDto<NtbTokenResponseDto>()
