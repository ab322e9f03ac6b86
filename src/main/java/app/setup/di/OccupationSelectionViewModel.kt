/*
 * Collects the chosen employment status and occupation and packs them into a KycAttributesDto. The
 * DTO carries the given alertId and one "occupation" attribute holding both values.
 */
package app.setup.di

import app.util3.RxViewModel
import com.valrevan.service.api.user.model.profile.AttributeValue
import com.valrevan.service.api.user.model.profile.EmploymentDetails
import com.valrevan.service.api.user.model.profile.KycAttribute
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import javax.inject.Inject

class OccupationSelectionViewModel @Inject constructor() : RxViewModel() {
    private var employmentStatus: String? = null
    private var occupation: String? = null

    fun getEmploymentStatus(): String? {
        return employmentStatus
    }

    /**
     * Either value is passed as null if it has not been chosen yet.
     */
    fun buildKycAttributes(alertId: String?): KycAttributesDto {
        return KycAttributesDto(
            alertId, listOf(
                KycAttribute(
                    "occupation",
                    AttributeValue(EmploymentDetails(employmentStatus, occupation))
                )
            )
        )
    }

    fun setEmploymentStatus(employmentStatus: String) {
        this.employmentStatus = employmentStatus
        // Clearing occupation here means a pick made under an earlier status is never sent with
        // the new one.
        occupation = null
    }

    fun setOccupation(occupation: String?) {
        this.occupation = occupation
    }

    companion object
}
