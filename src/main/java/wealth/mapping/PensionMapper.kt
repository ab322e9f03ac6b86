/*
 * Turns the service's pension details response into the repository's pension model: one
 * PensionDetails, built from the response, wrapped in WealthDetailsPension.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.personal.PensionDetails
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPension
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPensionDto

/**
 * Copies a pension account's labelled details, field for field, into WealthDetailsPension;
 * missing values stay null.
 */
object PensionMapper {
    /**
     * Sixteen label and value pairs are passed through as they come, with no trimming, formatting
     * or parsing of dates and amounts, so each value reaches the model exactly as the service
     * wrote it. The arguments are named, so the order of PensionDetails' parameters does not
     * matter here, but any field added to the response has to be added to this call to reach the
     * model. The method reads only dto and keeps no state.
     */
    fun mapPension(dto: WealthDetailsPensionDto): WealthDetailsPension =
        WealthDetailsPension(
            PensionDetails(
                pensionTypeLabel = dto.pensionTypeLabel,
                pensionTypeValue = dto.pensionTypeValue,
                pensionCommencementDateLabel = dto.pensionCommencementDateLabel,
                pensionCommencementDateValue = dto.pensionCommencementDateValue,
                grossAnnualPaymentLabel = dto.grossAnnualPaymentLabel,
                grossAnnualPaymentValue = dto.grossAnnualPaymentValue,
                minAnnualPensionLabel = dto.minAnnualPensionLabel,
                minAnnualPensionValue = dto.minAnnualPensionValue,
                grossPeriodicPensionLabel = dto.grossPeriodicPensionLabel,
                grossPeriodicPensionValue = dto.grossPeriodicPensionValue,
                lessTaxFreeAmountLabel = dto.lessTaxFreeAmountLabel,
                lessTaxFreeAmountValue = dto.lessTaxFreeAmountValue,
                taxablePensionLabel = dto.taxablePensionLabel,
                taxablePensionValue = dto.taxablePensionValue,
                taxWithheldLabel = dto.taxWithheldLabel,
                taxWithheldValue = dto.taxWithheldValue,
                lessRebateLabel = dto.lessRebateLabel,
                lessRebateValue = dto.lessRebateValue,
                medicareLevyLabel = dto.medicareLevyLabel,
                medicareLevyValue = dto.medicareLevyValue,
                netTaxWithheldLabel = dto.netTaxWithheldLabel,
                netTaxWithheldValue = dto.netTaxWithheldValue,
                netPensionPayableLabel = dto.netPensionPayableLabel,
                netPensionPayableValue = dto.netPensionPayableValue,
                paymentPeriodLabel = dto.paymentPeriodLabel,
                paymentPeriodValue = dto.paymentPeriodValue,
                nextPaymentDateLabel = dto.nextPaymentDateLabel,
                nextPaymentDateValue = dto.nextPaymentDateValue,
                bankAccountNameLabel = dto.bankAccountNameLabel,
                bankAccountNameValue = dto.bankAccountNameValue,
                bankAccountNumberLabel = dto.bankAccountNumberLabel,
                bankAccountNumberValue = dto.bankAccountNumberValue
            )
        )
}
