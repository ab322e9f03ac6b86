/*
 * Gson-mapped, Serializable result of one approver notification, keeping the nudge status as a raw
 * string. The boolean getters and the nested enum both compare against the same companion string
 * constants.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboApproverNotificationDataDto(
    @SerializedName("activityId")
    val activityId: String? = null,

    @SerializedName("authoriserName")
    val authoriserName: String? = null,

    @SerializedName("nudgeStatus")
    val nudgeStatus: String? = null,

    @SerializedName("challengeId")
    val challengeId: String? = null,
) : Serializable {
    /**
     * Exact, case-sensitive string match, so a null or unrecognised status gives false.
     */
    val isNotified: Boolean
        get() = nudgeStatus == NUDGE_STATUS_NOTIFIED

    val isNotifyFailed: Boolean
        get() = nudgeStatus == NUDGE_STATUS_NOTIFY_FAILED


    enum class NudgeStatus(val value: String) {
        NOTIFIED(NUDGE_STATUS_NOTIFIED),
        NOTIFY_FAILED(NUDGE_STATUS_NOTIFY_FAILED),
        ALREADY_ACTION(NUDGE_STATUS_ALREADY_ACTION);

        companion object {
            /**
             * Returns null rather than throwing when no entry matches.
             */
            fun fromValue(value: String): NudgeStatus? = entries.find { it.value == value }

            /**
             * Extension on nullable strings where a null receiver and an unknown value both give
             * null.
             */
            fun String?.toNudgeStatus(): NudgeStatus? = this?.let { fromValue(it) }
        }
    }


    companion object {
        const val NUDGE_STATUS_NOTIFIED = "NOTIFIED"
        const val NUDGE_STATUS_NOTIFY_FAILED = "NOTIFY_FAILED"
        const val NUDGE_STATUS_ALREADY_ACTION = "ALREADY_ACTION"
    }
}
