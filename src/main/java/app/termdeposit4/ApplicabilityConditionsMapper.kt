/*
 * Copies the additional info from the term deposit applicability-conditions DTO into the
 * repository ApplicabilityConditions model.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.ApplicabilityConditions
import com.valrevan.service.api.termdeposit.model.ApplicabilityConditionsDto

class ApplicabilityConditionsMapper {

    fun toApplicabilityConditions(dto: ApplicabilityConditionsDto): ApplicabilityConditions {
        return ApplicabilityConditions(
            additionalInfo = dto.additionalInfo
        )
    }
}
