package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank submit-application response, with its payload under "data".
 */
class NtbSubmitApplicationResponseWrapperDto : NtbResponseWrapperDto<NtbSubmitApplicationResponseDto>()
