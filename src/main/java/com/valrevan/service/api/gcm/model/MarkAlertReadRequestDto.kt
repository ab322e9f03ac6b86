/*
 * Sends several alert ids together as one alert_ids JSON array.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

class MarkAlertReadRequestDto (
    @SerializedName("alert_ids")
    var ids: List<String>
)
