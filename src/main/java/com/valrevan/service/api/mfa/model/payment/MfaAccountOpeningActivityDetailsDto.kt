/*
 * Describes an account-opening activity whose request pairs a SubmitApplicationRequestDto with an
 * NtbUpdateApplicationRequestDto and whose response is an OpenAccountResponseWrapperDto. Applicant
 * lookups read the stored application first and fall back to the update request held in the pair's
 * second slot.
 */
package com.valrevan.service.api.mfa.model.payment

import pair.DualValueHolder

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbPrimaryApplicantDto
import com.valrevan.service.api.ntb.model.NtbRelatedPartyDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationRequestDto
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto

class MfaAccountOpeningActivityDetailsDto(
    var application: NtbApplicationResponseDto? = null,
) : MfaActivityDetailsWithResponseDtoExtended<
        DualValueHolder<SubmitApplicationRequestDto, NtbUpdateApplicationRequestDto>,
        OpenAccountResponseWrapperDto,
        >() {

    /**
     * Returns the application payload's primary applicant if set, else the update request's, else
     * null; only a null value triggers the fallback.
     */
    fun primaryApplicant(): NtbPrimaryApplicantDto? {
        application?.payload?.primaryApplicant?.let { return it }
        request?.secondValue?.primaryApplicant?.let { return it }
        return null
    }

    /**
     * Same order as primaryApplicant, so an empty list from the application is returned as is.
     */
    fun relatedParties(): List<NtbRelatedPartyDto>? {
        application?.payload?.relatedParties?.let { return it }
        request?.secondValue?.relatedParties?.let { return it }
        return null
    }

    fun createdDate(): String? {
        return application?.createdDate
    }

    fun timeToLive(): Int? {
        return application?.timeToLive
    }

    companion object {
        const val ACTION_SAVINGS_ACCOUNT_OPENING_APPROVAL = "SAVINGS_ACCOUNT_OPENING_APPROVAL"
    }

}
