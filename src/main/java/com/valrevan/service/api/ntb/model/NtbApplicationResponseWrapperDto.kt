package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank application response, with its payload under "data".
 */
class NtbApplicationResponseWrapperDto : NtbResponseWrapperDto<NtbApplicationResponseDto>()
