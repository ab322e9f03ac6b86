package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * One page of login-history entries. The entry list is the inherited wrapper's payload, and page
 * and hasMore default to 0 and true.
 */
class LoginHistoryDetailsListDtoWrapper(

    @SerializedName("page") val page: Int? = 0,

    @SerializedName("has_more") val hasMore: Boolean = true

) : ChannelResponseWrapperDto<List<LoginHistoryDetailsDto>>()
