package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank user-readiness response, with its payload under "data".
 */
class NtbUserReadinessResponseWrapperDto : NtbResponseWrapperDto<NtbUserReadinessDto>()
