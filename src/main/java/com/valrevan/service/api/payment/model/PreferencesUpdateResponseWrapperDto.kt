package com.valrevan.service.api.payment.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The answer to a preferences update: its data holds the preferences as stored, one entry per
 * transaction.
 */
class PreferencesUpdateResponseWrapperDto : ChannelResponseWrapperDto<List<AccountPreferencesResponse>>()
