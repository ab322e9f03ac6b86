package com.valrevan.service.api.ntb.model

/**
 * The match-party response, with the result under "data".
 */
class MatchPartyResponseWrapperDto : NtbResponseWrapperDto<MatchPartyResponseDto>()
