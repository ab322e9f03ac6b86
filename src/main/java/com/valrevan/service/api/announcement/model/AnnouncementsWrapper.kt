package com.valrevan.service.api.announcement.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The announcements response: the list under "data", and beside it whether the user has accepted
 * the terms and conditions.
 */
class AnnouncementsWrapper(
    @SerializedName("hasAcceptedTnC")
    val hasAcceptedTnC: Boolean? = null
) : ChannelResponseWrapperDto<AnnouncementListDto>()
