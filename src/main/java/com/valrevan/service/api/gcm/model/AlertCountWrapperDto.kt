package com.valrevan.service.api.gcm.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The alert count response; "data" is a list whose first entry holds the unseen count.
 */
class AlertCountWrapperDto : ChannelResponseWrapperDto<List<AlertCountDto>>()
