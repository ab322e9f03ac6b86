/*
 * Holds one log record for Gson serialisation. Each property is written under its @SerializedName
 * key, which often differs from the Kotlin name; for example, eventType becomes log_event and
 * resultCode becomes response_code.
 */
package au.com.valrevan.sumologic.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only logLevel and eventType are non-nullable, so every event must supply them. App, device,
 * request, MFA, status, geofence and time fields may all be null, and elapsed_time and event_time
 * are Long values.
 */
data class SumoEvent(
    // app info
    @SerializedName("app_name") val appName: String?,
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("build_model") val buildModel: String?,
    @SerializedName("os_version") val osVersion: String?,
    @SerializedName("log_level") val logLevel: String,
    @SerializedName("log_event") val eventType: String,
    @SerializedName("mac") val mac: String?,
    // networking request info
    @SerializedName("trace_id") val traceId: String?,
    @SerializedName("request_url") val requestUrl: String?,
    @SerializedName("task") val requestUrlTask: String?,
    @SerializedName("operation") val requestOperation: String?,
    @SerializedName("response_code") val resultCode: Int?,
    @SerializedName("elapsed_time") val requestElapsedTime: Long?,
    @SerializedName("error_code") val requestErrorCode: String?,
    @SerializedName("error_message") val requestErrorMessage: String?,
    @SerializedName("challenge_id") val mfaChallengeId: String?,
    @SerializedName("activity_id") val mfaActivityId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("geofence_name") val geofenceName: String?, // location geofenceName

    @SerializedName("event_time") val time: Long?
)
