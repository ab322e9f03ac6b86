/*
 * Holds a pension's payment details as pairs of a display label and its value, one pair per item
 * such as gross payment, tax withheld and next payment date. Money amounts are BigDecimal, while
 * dates, payment period and bank details stay unparsed strings.
 */
package au.com.valrevan.repository.wealth.model.personal

import java.io.Serializable
import java.math.BigDecimal

/**
 * No property has a default, so a caller must pass all 32 arguments, using null for anything
 * absent. Equality, hashing and copy cover the labels as well as the values.
 */
data class PensionDetails(

    val pensionTypeLabel: String?,
    val pensionTypeValue: String?,

    val pensionCommencementDateLabel: String?,
    val pensionCommencementDateValue: String?,

    val grossAnnualPaymentLabel: String?,
    val grossAnnualPaymentValue: BigDecimal?,

    val minAnnualPensionLabel: String?,
    val minAnnualPensionValue: BigDecimal?,

    val grossPeriodicPensionLabel: String?,
    val grossPeriodicPensionValue: BigDecimal?,

    val lessTaxFreeAmountLabel: String?,
    val lessTaxFreeAmountValue: BigDecimal?,

    val taxablePensionLabel: String?,
    val taxablePensionValue: BigDecimal?,

    val taxWithheldLabel: String?,
    val taxWithheldValue: BigDecimal?,

    val lessRebateLabel: String?,
    val lessRebateValue: BigDecimal?,

    val medicareLevyLabel: String?,
    val medicareLevyValue: BigDecimal?,

    val netTaxWithheldLabel: String?,
    val netTaxWithheldValue: BigDecimal?,

    val netPensionPayableLabel: String?,
    val netPensionPayableValue: BigDecimal?,

    val paymentPeriodLabel: String?,
    val paymentPeriodValue: String?,

    val nextPaymentDateLabel: String?,
    val nextPaymentDateValue: String?,

    val bankAccountNameLabel: String?,
    val bankAccountNameValue: String?,

    val bankAccountNumberLabel: String?,
    val bankAccountNumberValue: String?

) : Serializable
