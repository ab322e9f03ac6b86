package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank party-readiness response, with its payload under "data".
 */
class NtbPartyReadinessResponseWrapperDto : NtbResponseWrapperDto<NtbPartyReadinessDto>()
