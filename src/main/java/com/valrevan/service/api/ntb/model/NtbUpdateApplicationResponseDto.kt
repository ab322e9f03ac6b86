package com.valrevan.service.api.ntb.model

/**
 * The update-application response: the updated application under "data".
 */
class NtbUpdateApplicationResponseDto : NtbResponseWrapperDto<NtbApplicationResponseDto>()
