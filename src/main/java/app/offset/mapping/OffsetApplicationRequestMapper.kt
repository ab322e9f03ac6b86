/*
 * Builds the offset application request from the app's application details. Primary and joint
 * holders each become an applicant DTO only when present, and the sibling mappers convert their
 * AML and card details when those are set. The product id and the selected home loan's resource id
 * are always wrapped, even when null. Both applicants are sent with id type "MACID" and
 * declarationAccepted true, whatever the input holds.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import com.valrevan.service.api.ntb.model.NewAccountDetailsDto
import com.valrevan.service.api.offset.model.LinkedAccountDto
import com.valrevan.service.api.offset.model.OffsetApplicationRequestPayloadDto
import com.valrevan.service.api.offset.model.OffsetCardDetailsDto
import com.valrevan.service.api.offset.model.OffsetPrimaryApplicantDto
import com.valrevan.service.api.offset.model.OffsetRelatedPartyDto

class OffsetApplicationRequestMapper {
    fun toRequestPayload(dto: OffsetApplicationDetails): OffsetApplicationRequestPayloadDto {
        val primaryAccountHolder = dto.primaryAccountHolder
        val primaryApplicantRequest = primaryAccountHolder?.let {
            OffsetPrimaryApplicantDto(
                accountHolderAlternateId = primaryAccountHolder.accountHolder.macId,
                accountHolderAlternateIdType = "MACID",
                name = primaryAccountHolder.accountHolder.name,
                aml = primaryAccountHolder.aml?.let { OffsetAmlMapper().toAmlDetailsDto(it) },
                declarationAccepted = true,
                cardDetails = primaryAccountHolder.cardDetails?.let {
                    // A primary holder without card details gets a debit card that is not opted
                    // in, rather than null.
                    OffsetCardDetailsMapper().toCardDetailsDto(
                        it
                    )
                } ?: OffsetCardDetailsDto("debit", false)
            )
        }

        val jointAccountHolder = dto.jointAccountHolder
        // The joint holder is sent as "invite_existing" and, unlike the primary, keeps null card
        // details when none are set.
        val relatedApplicantRequest =
            jointAccountHolder?.let {
                OffsetRelatedPartyDto(
                    accountHolderAlternateId = jointAccountHolder.accountHolder.macId,
                    accountHolderAlternateIdType = "MACID",
                    name = jointAccountHolder.accountHolder.name,
                    aml = jointAccountHolder.aml?.let {
                        OffsetAmlMapper().toAmlDetailsDto(it)
                    },
                    declarationAccepted = true,
                    applicationMethod = "invite_existing",
                    cardDetails = jointAccountHolder.cardDetails?.let {
                        OffsetCardDetailsMapper().toCardDetailsDto(it)
                    }
                )
            }

        val newAccountRequest =
            NewAccountDetailsDto(dto.productId)
        // A LinkedAccountDto is always built and holds a null resourceId when no home loan is
        // selected.
        val linkedAccountDetails =
            LinkedAccountDto(dto.selectedHomeLoanAccount?.resourceId)

        // relatedParties is null with no joint holder, otherwise a one-element list.
        return OffsetApplicationRequestPayloadDto(
            primaryApplicant = primaryApplicantRequest,
            newAccountDetails = newAccountRequest,
            linkedAccount = linkedAccountDetails,
            relatedParties = relatedApplicantRequest?.let { listOf(it) }
        )
    }
}
