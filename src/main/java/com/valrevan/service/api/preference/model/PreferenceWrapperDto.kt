package com.valrevan.service.api.preference.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The body of the preference endpoints: the stored preferences under "preference", null when the
 * response has none.
 */
class PreferenceWrapperDto(
    @SerializedName("preference")
    var preference: AllPreferencesDto? = null
) : Dto()
