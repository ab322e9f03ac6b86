/*
 * Translates the API status enum of NtbApplicationResponseDto into the repository's
 * NtbApplication.Status for ApplicationMapper. A missing status maps to UNKNOWN rather than
 * failing.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbApplication

import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto.Status.*

fun toStatus(status: NtbApplicationResponseDto.Status?): NtbApplication.Status {
    // The when has no else branch, so as an expression it must cover null and every enum constant.
    // Adding a constant to the DTO enum stops compilation here until a branch is added. Each
    // constant maps to the repository constant without the STATUS_ prefix, e.g. STATUS_PENDING_EV
    // to PENDING_EV.
    return when (status) {
        null -> NtbApplication.Status.UNKNOWN
        STATUS_DRAFT -> NtbApplication.Status.DRAFT
        STATUS_SUBMITTED -> NtbApplication.Status.SUBMITTED
        STATUS_APPROVED -> NtbApplication.Status.APPROVED
        STATUS_FAILED -> NtbApplication.Status.FAILED
        STATUS_EXPIRED -> NtbApplication.Status.EXPIRED
        STATUS_COMPLETE -> NtbApplication.Status.COMPLETE
        STATUS_CANCELLED -> NtbApplication.Status.CANCELLED
        STATUS_DECLINED -> NtbApplication.Status.DECLINED
        STATUS_PENDING_APPROVAL -> NtbApplication.Status.PENDING_APPROVAL
        STATUS_PENDING_PEGA -> NtbApplication.Status.PENDING_PEGA
        STATUS_PENDING_EV -> NtbApplication.Status.PENDING_EV
        STATUS_PENDING_ECDD -> NtbApplication.Status.PENDING_ECDD
        STATUS_EV_REJECTED -> NtbApplication.Status.EV_REJECTED
        STATUS_ECDD_REJECTED -> NtbApplication.Status.ECDD_REJECTED
    }
}
