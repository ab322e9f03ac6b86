/*
 * Builds repository GracePeriodDetails from an omnichannel grace period DTO and fills in any
 * missing fields.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.GracePeriodDetails

import com.valrevan.service.api.omnichannel.account.OmniGracePeriodDetailsDto

object GracePeriodMapper {

    fun toGracePeriodDetails(dto: OmniGracePeriodDetailsDto): GracePeriodDetails {
        // A missing flag means the account is not in a grace period, and a missing start or end
        // date becomes an empty string rather than null.
        return GracePeriodDetails(
            inGracePeriod = dto.inGracePeriod ?: false,
            gracePeriodStart = dto.gracePeriodStart ?: "",
            gracePeriodEnd = dto.gracePeriodEnd ?: ""
        )
    }
}
