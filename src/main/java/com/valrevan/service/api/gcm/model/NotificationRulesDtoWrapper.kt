package com.valrevan.service.api.gcm.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The notification rules of the asked accounts, one setting per account, listed under "data".
 */
class NotificationRulesDtoWrapper : ChannelResponseWrapperDto<List<AccountSettingDto>>()
