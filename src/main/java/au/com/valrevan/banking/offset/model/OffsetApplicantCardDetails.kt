/*
 * Serializable card choice for an offset applicant: an opt-in flag plus an optional address.
 */
package au.com.valrevan.banking.offset.model

import au.com.valrevan.repository.user.model.Address
import java.io.Serializable

data class OffsetApplicantCardDetails(
        val optedInCard: Boolean,
        val address: Address?
) : Serializable
