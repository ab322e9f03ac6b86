/*
 * Wraps a single alert id, sent under the alert_id key.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

class MarkAlertLastSeenRequestDto (
    @SerializedName("alert_id")
    var id: String
)
