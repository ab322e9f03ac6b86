/*
 * Holds one task history event read from JSON through Gson, where the raw event_type string is
 * turned into a TaskStatus by an exact match against each entry's value. Each status carries a
 * display label taken from the companion constants, and several statuses share the same label.
 * needApproval chains that lookup with the status check, so an absent or unknown event type gives
 * false rather than null.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboTaskHistoryDto(
    @SerializedName("event_type") val eventType: String? = null,
    @SerializedName("event_timestamp") val eventTimestamp: String? = null,
    @SerializedName("mgl_mac_id") val mglMacId: String? = null,
    @SerializedName("mgl_producer_id") val mglProducerId: String? = null,
    @SerializedName("mgl_message_timestamp") val mglMessageTimestamp: String? = null,
    @SerializedName("mgl_trace_id") val mglTraceId: String? = null,
    @SerializedName("payload") val payload: MboPaymentDto? = null
) : Serializable {

    /**
     * Each entry's value is the same text as its own name, and description is a display label;
     * since CREATED and VALIDATION_ACCEPTED both show "Created", a label cannot be mapped back to
     * one status.
     */
    enum class TaskStatus(val value: String, val description: String) {
        CREATED("CREATED", TASK_STATUS_CREATED),
        VALIDATION_ACCEPTED("VALIDATION_ACCEPTED", TASK_STATUS_CREATED),
        PENDING_AUTHORISATION("PENDING_AUTHORISATION", TASK_STATUS_PENDING_APPROVAL),
        PARTIALLY_AUTHORISED("PARTIALLY_AUTHORISED", TASK_STATUS_PARTIALLY_APPROVED),
        CLIENT_APPROVED("CLIENT_APPROVED", TASK_STATUS_PARTIALLY_APPROVED),
        ACCEPTED("ACCEPTED", TASK_STATUS_PENDING_PROCESSING),
        ACCEPTED_FOR_EXECUTION("ACCEPTED_FOR_EXECUTION", TASK_STATUS_PENDING_PROCESSING),
        AUTHORISED_PENDING_POSTING("AUTHORISED_PENDING_POSTING", TASK_STATUS_PENDING_PROCESSING),
        AUTH_PENDING_BPAY_CHECK("AUTH_PENDING_BPAY_CHECK", TASK_STATUS_AUTHORISED_PENDING_BPAY_CHECK),
        MBL_AUTHORISED("MBL_AUTHORISED", TASK_STATUS_PENDING_PROCESSING),
        MBL_EXPIRED("MBL_EXPIRED", TASK_STATUS_PENDING_PROCESSING),
        MBL_DECLINED("MBL_DECLINED", TASK_STATUS_PENDING_PROCESSING),
        PENDING_PROCESSING("PENDING_PROCESSING", TASK_STATUS_SUBMISSION_PENDING),
        PENDING_EXECUTION("PENDING_EXECUTION", TASK_STATUS_AWAITING_PROCESSING),
        SUBMITTED("SUBMITTED", TASK_STATUS_AWAITING_PROCESSING),
        PENDING_BALANCE_CHECK("PENDING_BALANCE_CHECK", TASK_STATUS_TO_BE_PAID),
        PENDING_MBL_AUTHORISATION("PENDING_MBL_AUTHORISATION", TASK_STATUS_NEEDS_VALREVAN_APPROVAL),
        AUTHORISED_RECURRING("AUTHORISED_RECURRING", TASK_STATUS_AWAITING_NEXT_PAYMENT),
        AUTHORISED_FUTURE_DATED("AUTHORISED_FUTURE_DATED", TASK_STATUS_AWAITING_PAYMENT),
        AUTHORISED("AUTHORISED", TASK_STATUS_COMPLETED),
        DECLINED("DECLINED", TASK_STATUS_DENIED),
        ERROR("ERROR", TASK_STATUS_PROCESSING_ERROR),
        /**
         * ERROR_TIMEOUT is labelled "Processing", not "Processing Error" as ERROR is, so the two
         * error entries show differently.
         */
        ERROR_TIMEOUT("ERROR_TIMEOUT", TASK_STATUS_PROCESSING),
        TT_ACCEPTED("TT_ACCEPTED", TASK_STATUS_PROCESSING),
        VALIDATION_ACCEPTANCE_PENDING("VALIDATION_ACCEPTANCE_PENDING", TASK_STATUS_PENDING_VALIDATION),
        VALIDATION_WARNING_REJECTED("VALIDATION_WARNING_REJECTED", TASK_STATUS_CANCELLED),
        CANCELLED("CANCELLED", TASK_STATUS_CANCELLED),
        COMPLETED("COMPLETED", TASK_STATUS_COMPLETED),
        EXPIRED("EXPIRED", TASK_STATUS_EXPIRED),
        FINISHED("FINISHED", TASK_STATUS_FINALISED),
        ;

        fun isCancelled(): Boolean = this == CANCELLED

        /**
         * True only for the two members of DEPRECATED_EVENTS, AUTH_PENDING_BPAY_CHECK and
         * TT_ACCEPTED.
         */
        fun isDeprecatedEvent(): Boolean = this in DEPRECATED_EVENTS

        /**
         * True only for PENDING_AUTHORISATION and PARTIALLY_AUTHORISED; CLIENT_APPROVED shares the
         * "Partially Approved" label but returns false, and a new set is built on each call.
         */
        fun needApproval(): Boolean = setOf(PENDING_AUTHORISATION, PARTIALLY_AUTHORISED).contains(this)

        companion object {
            val DEPRECATED_EVENTS = setOf(TaskStatus.AUTH_PENDING_BPAY_CHECK, TaskStatus.TT_ACCEPTED)
            // The match is exact and case-sensitive, so "authorised" finds nothing and yields null
            // while "AUTHORISED" yields AUTHORISED.
            private fun fromValue(value: String): TaskStatus? = entries.find { it.value == value }
            // Being an extension declared in the companion, it is only callable with the companion
            // in scope, which is why getTaskStatus wraps it in with(TaskStatus); a null receiver
            // returns null without any lookup.
            fun String?.toTaskStatus(): TaskStatus? = this?.let { fromValue(it) }
        }
    }

    /**
     * Null when eventType is null or matches no entry; for example "AUTHORISED" resolves to
     * AUTHORISED, whose description is "Completed".
     */
    fun getTaskStatus(): TaskStatus? = with(TaskStatus) { eventType?.toTaskStatus() }

    /**
     * Recomputed on each read from eventType, so it always follows the current event type.
     */
    val needApproval: Boolean
        get() = getTaskStatus()?.needApproval() ?: false

    /**
     * Labels used as TaskStatus descriptions; being const, their text is inlined wherever they are
     * referenced.
     */
    companion object {
        const val TASK_STATUS_AUTHORISED_PENDING_BPAY_CHECK = "Authorised Pending BPAY Check"
        const val TASK_STATUS_AWAITING_PAYMENT = "Awaiting Payment"
        const val TASK_STATUS_AWAITING_NEXT_PAYMENT = "Awaiting Next Payment"
        const val TASK_STATUS_NEEDS_VALREVAN_APPROVAL = "Needs Examplebank Approval"
        const val TASK_STATUS_TO_BE_PAID = "To Be Paid"
        const val TASK_STATUS_AWAITING_PROCESSING = "Awaiting Processing"
        const val TASK_STATUS_SUBMISSION_PENDING = "Submission Pending"
        const val TASK_STATUS_PENDING_PROCESSING = "Pending Processing"
        const val TASK_STATUS_PROCESSING = "Processing"
        const val TASK_STATUS_PROCESSING_ERROR = "Processing Error"
        const val TASK_STATUS_COMPLETED = "Completed"
        const val TASK_STATUS_EXPIRED = "Expired"
        const val TASK_STATUS_CREATED = "Created"
        const val TASK_STATUS_CANCELLED = "Cancelled"
        const val TASK_STATUS_DENIED = "Denied"
        const val TASK_STATUS_PENDING_VALIDATION = "Pending Validation"
        const val TASK_STATUS_PENDING_APPROVAL = "Pending Approval"
        const val TASK_STATUS_PARTIALLY_APPROVED = "Partially Approved"
        const val TASK_STATUS_FINALISED = "Finalised"
    }
}
