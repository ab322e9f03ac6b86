package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The facility summary response; "data" holds the summary under "facility_summary".
 */
class FacilitySummaryDtoWrapper : ChannelResponseWrapperDto<FacilitySummaryDataDto>()
