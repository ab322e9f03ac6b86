/*
 * Holds one pension's detail fields as Gson reads them from JSON, with each item arriving as a
 * display label string paired with its value. Amounts use BigDecimal, so decimal figures keep
 * their exact digits instead of picking up binary floating-point rounding. Dates, the payment
 * period and the bank fields stay plain strings and are not parsed here. No totals are worked out
 * in this class: taxable, net tax and net payable figures are carried exactly as received, so
 * nothing checks that they agree with each other.
 */
package com.valrevan.service.api.wealth.model.personal

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto
import java.math.BigDecimal

/**
 * Every one of the sixteen label/value pairs is nullable, so a missing JSON key becomes null
 * rather than failing, and callers must handle null on both sides of each pair. Each
 * SerializedName repeats its property name, which means renaming a property in Kotlin leaves the
 * JSON key unchanged. Being a data class, equals, hashCode and copy cover all these fields.
 */
data class WealthDetailsPensionDto(
        @SerializedName("pensionTypeLabel")
        val pensionTypeLabel: String?,
        @SerializedName("pensionTypeValue")
        val pensionTypeValue: String?,
        @SerializedName("pensionCommencementDateLabel")
        val pensionCommencementDateLabel: String?,
        @SerializedName("pensionCommencementDateValue")
        val pensionCommencementDateValue: String?,
        @SerializedName("grossAnnualPaymentLabel")
        val grossAnnualPaymentLabel: String?,
        @SerializedName("grossAnnualPaymentValue")
        val grossAnnualPaymentValue: BigDecimal?,
        @SerializedName("minAnnualPensionLabel")
        val minAnnualPensionLabel: String?,
        @SerializedName("minAnnualPensionValue")
        val minAnnualPensionValue: BigDecimal?,
        @SerializedName("grossPeriodicPensionLabel")
        val grossPeriodicPensionLabel: String?,
        @SerializedName("grossPeriodicPensionValue")
        val grossPeriodicPensionValue: BigDecimal?,
        @SerializedName("lessTaxFreeAmountLabel")
        val lessTaxFreeAmountLabel: String?,
        @SerializedName("lessTaxFreeAmountValue")
        val lessTaxFreeAmountValue: BigDecimal?,
        @SerializedName("taxablePensionLabel")
        val taxablePensionLabel: String?,
        @SerializedName("taxablePensionValue")
        val taxablePensionValue: BigDecimal?,
        @SerializedName("taxWithheldLabel")
        val taxWithheldLabel: String?,
        @SerializedName("taxWithheldValue")
        val taxWithheldValue: BigDecimal?,
        @SerializedName("lessRebateLabel")
        val lessRebateLabel: String?,
        @SerializedName("lessRebateValue")
        val lessRebateValue: BigDecimal?,
        @SerializedName("medicareLevyLabel")
        val medicareLevyLabel: String?,
        @SerializedName("medicareLevyValue")
        val medicareLevyValue: BigDecimal?,
        @SerializedName("netTaxWithheldLabel")
        val netTaxWithheldLabel: String?,
        @SerializedName("netTaxWithheldValue")
        val netTaxWithheldValue: BigDecimal?,
        @SerializedName("netPensionPayableLabel")
        val netPensionPayableLabel: String?,
        @SerializedName("netPensionPayableValue")
        val netPensionPayableValue: BigDecimal?,
        @SerializedName("paymentPeriodLabel")
        val paymentPeriodLabel: String?,
        @SerializedName("paymentPeriodValue")
        val paymentPeriodValue: String?,
        @SerializedName("nextPaymentDateLabel")
        val nextPaymentDateLabel: String?,
        @SerializedName("nextPaymentDateValue")
        val nextPaymentDateValue: String?,
        @SerializedName("bankAccountNameLabel")
        val bankAccountNameLabel: String?,
        @SerializedName("bankAccountNameValue")
        val bankAccountNameValue: String?,
        @SerializedName("bankAccountNumberLabel")
        val bankAccountNumberLabel: String?,
        @SerializedName("bankAccountNumberValue")
        val bankAccountNumberValue: String?
) : Dto()
