/*
 * Converts an insurance list response into the repository model, keeping the partner value and
 * building one insured entry per benefit whose type has a description.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.beneficiary.InsuredBeneficiary
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsInsuranceList
import com.valrevan.service.api.wealth.model.insurance.WealthDetailsInsuranceListDto
import java.math.BigDecimal

object InsuranceBeneficiaryListMapper {

    fun mapInsuranceBeneficiaryList(insuranceBeneficiaryListDto: WealthDetailsInsuranceListDto): WealthDetailsInsuranceList {
        // Entries whose benefit type or its description is null are dropped, so the double
        // assertion below holds. A missing sum insured or annual premium becomes zero and does not
        // exclude the entry.
        val beneficiary = insuranceBeneficiaryListDto.beneficiaryList
                .filter { beneficiary ->
                    beneficiary.benefitType?.description != null
                }
                .map { beneficiary ->
                    InsuredBeneficiary(
                            beneficiary.benefitType!!.description!!,
                            beneficiary.sumInsured ?: BigDecimal.ZERO,
                            beneficiary.annualPremium ?: BigDecimal.ZERO
                    )
                }
        return WealthDetailsInsuranceList(insuranceBeneficiaryListDto.partner, beneficiary)
    }
}
