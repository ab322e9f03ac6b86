/*
 * Maps a task history status to an icon resource id, picking a header-size or regular variant of
 * each icon. The extension function sorts every status, plus null, into one of six categories:
 * pending, awaiting authorisation, completed, cancelled, timeout or error. The top-level wrapper
 * below calls the extension, so callers can pass the status as an argument instead of as a
 * receiver.
 */
package app.payments

import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import icons.IconResources

/**
 * The category comes from the status, and isHeaderIcon only picks the variant within it. For
 * example, COMPLETED with true yields completedHeaderIcon, and with false yields completedIcon.
 */
fun MboTaskHistoryDto.TaskStatus?.taskStatusIcon(isHeaderIcon: Boolean): Int {
    // This `when` is an expression with no else branch, so the compiler requires every TaskStatus
    // constant to be listed; a constant added to the enum must be placed in a branch before this
    // compiles.
    return when (this) {
        // A null receiver shares the pending icon with these statuses.
        null, MboTaskHistoryDto.TaskStatus.PENDING_EXECUTION, MboTaskHistoryDto.TaskStatus.SUBMITTED, MboTaskHistoryDto.TaskStatus.CREATED, MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTED, MboTaskHistoryDto.TaskStatus.PENDING_AUTHORISATION, MboTaskHistoryDto.TaskStatus.PARTIALLY_AUTHORISED, MboTaskHistoryDto.TaskStatus.CLIENT_APPROVED, MboTaskHistoryDto.TaskStatus.AUTHORISED_RECURRING, MboTaskHistoryDto.TaskStatus.ACCEPTED, MboTaskHistoryDto.TaskStatus.ACCEPTED_FOR_EXECUTION, MboTaskHistoryDto.TaskStatus.MBL_EXPIRED, MboTaskHistoryDto.TaskStatus.MBL_DECLINED, MboTaskHistoryDto.TaskStatus.MBL_AUTHORISED, MboTaskHistoryDto.TaskStatus.PENDING_PROCESSING, MboTaskHistoryDto.TaskStatus.AUTHORISED_PENDING_POSTING, MboTaskHistoryDto.TaskStatus.AUTHORISED_FUTURE_DATED, MboTaskHistoryDto.TaskStatus.AUTH_PENDING_BPAY_CHECK, MboTaskHistoryDto.TaskStatus.VALIDATION_ACCEPTANCE_PENDING, MboTaskHistoryDto.TaskStatus.TT_ACCEPTED, MboTaskHistoryDto.TaskStatus.PENDING_BALANCE_CHECK -> {
            if (isHeaderIcon) IconResources.pendingHeaderIcon else IconResources.pendingIcon
        }
        // PENDING_MBL_AUTHORISATION is the only status in this branch.
        MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION -> {
            if (isHeaderIcon) IconResources.awaitingAuthorisationHeaderIcon else IconResources.awaitingAuthorisationIcon
        }
        MboTaskHistoryDto.TaskStatus.AUTHORISED, MboTaskHistoryDto.TaskStatus.COMPLETED, MboTaskHistoryDto.TaskStatus.FINISHED -> {
            if (isHeaderIcon) IconResources.completedHeaderIcon else IconResources.completedIcon
        }
        // Declined and expired tasks show the same icon as cancelled ones.
        MboTaskHistoryDto.TaskStatus.CANCELLED, MboTaskHistoryDto.TaskStatus.VALIDATION_WARNING_REJECTED, MboTaskHistoryDto.TaskStatus.DECLINED, MboTaskHistoryDto.TaskStatus.EXPIRED -> {
            if (isHeaderIcon) IconResources.cancelledHeaderIcon else IconResources.cancelledIcon
        }
        MboTaskHistoryDto.TaskStatus.ERROR_TIMEOUT -> {
            if (isHeaderIcon) IconResources.timeoutHeaderIcon else IconResources.timeoutIcon
        }
        MboTaskHistoryDto.TaskStatus.ERROR -> {
            if (isHeaderIcon) IconResources.errorHeaderIcon else IconResources.errorIcon
        }
    }
}

/** The same icon in the form the task screens call it, with the status passed in. */
@JvmName("taskStatusIconOf")
fun taskStatusIcon(status: MboTaskHistoryDto.TaskStatus?, isHeaderIcon: Boolean): Int = status.taskStatusIcon(isHeaderIcon)
