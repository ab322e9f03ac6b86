/*
 * Maps a JSON response into Gson-annotated Kotlin data classes: the root holds an optional data
 * object, that holds a list of accounts, and each account nests a loan with offset balances,
 * offset accounts and repayment schedules. All fields are nullable and default to null, so any key
 * missing from the JSON stays null rather than failing deserialization. Because every constructor
 * parameter has a default, Kotlin also emits a no-argument constructor that Gson can use. Some
 * value shapes are reused across levels, such as next-payment and amount objects, so one set of
 * null checks fits several fields.
 */
package com.valrevan.service.api.homeloan.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.account.model.DirectDebitDetailsInfoV2
import com.valrevan.service.api.omnichannel.account.PriveTroDto
import java.math.BigDecimal

/**
 * Only the root and DataDto use var, so these wrappers can be reassigned after parsing; the nested
 * classes are read-only.
 */
data class LoanExcessOffsetFundFaStatusRepaymentDto(
  @SerializedName("data")
  var data: DataDto? = null
) {

  companion object {
    // resource type for offset accounts
    const val TYPENAME_OFFSET_ACCOUNT = "Account"
    // resource type for support other borrower account
    const val TYPENAME_OTHER_BORROWER_ACCOUNT = "OtherBorrowerOffsetAccount"
  }

  /**
   * A null list means the key was absent, which differs from an empty list returned by the
   * service.
   */
  data class DataDto(
    @SerializedName("accountsByIds")
    var accountsByIds: List<LoanAccountDto>? = null
  )
  /**
   * Combines the loan view with position and facility types defined in other model files, keyed by
   * resourceId.
   */
  data class LoanAccountDto(
    @SerializedName("resourceId")
    val resourceId: String? = null,
    @SerializedName("position")
    val position: HomeLoanExcessOffsetFundsDto.HomeLoanPositionDto? = null,
    @SerializedName("loan")
    val loan: CombinedLoanDto? = null,
    @SerializedName("facility")
    val facility: PriveTroDto.MboFacilityDto? = null
  )

  data class CombinedLoanDto(
    @SerializedName("offsetBalanceDetails")
    val offsetBalanceDetails: HomeLoanExcessOffsetFundsDto.OffsetBalanceDetailsDto? = null,
    @SerializedName("offset")
    val offset: List<HomeLoanExcessOffsetFundsDto.OffsetAccountDto>? = null,
    @SerializedName("repayment")
    val repayment: RepaymentDto? = null,
    @SerializedName("interestOnlyEndDate")
    val interestOnlyEndDate: String? = null
  ) {

    /**
     * The fees list reuses RepaymentDetailDto, and totalRepayment and balloonPayment reuse
     * NextPaymentDto, so each shares the due-date-plus-amount layout.
     */
    data class RepaymentDto(
      @SerializedName("repaymentDetails")
      val repaymentDetails: RepaymentDetailDto? = null,
      @SerializedName("directDebitDetails")
      val directDebitDetails: List<DirectDebitDetailsInfoV2>? = null,
      @SerializedName("fees")
      val fees: List<RepaymentDetailDto>? = null,
      @SerializedName("cardRepayment")
      val cardRepayment: CardRepaymentDto? = null,
      @SerializedName("totalRepayment")
      val totalRepayment: NextPaymentDto? = null,
      @SerializedName("balloonPayment")
      val balloonPayment: NextPaymentDto? = null
    )

    data class RepaymentDetailDto(
      @SerializedName("name")
      val name: String? = null,
      @SerializedName("type")
      val type: String? = null,
      @SerializedName("amountType")
      val amountType: String? = null,
      @SerializedName("recurringPayment")
      val recurringPayment: RecurringPaymentDto? = null
    )

    data class RecurringPaymentDto(
      @SerializedName("frequency")
      val frequency: String? = null,
      @SerializedName("nextPayment")
      val nextPayment: NextPaymentDto? = null
    )

    /**
     * dueDate is kept as the raw JSON string, so any parsing of its format happens in the caller.
     */
    data class NextPaymentDto(
      @SerializedName("dueDate")
      val dueDate: String? = null,
      @SerializedName("amount")
      val amount: AmountDetailsDto? = null
    )

    data class CardRepaymentDto(
      @SerializedName("repaymentDetails")
      val repaymentDetails: CardRepaymentDetailsDto? = null
    )

    /**
     * Every card figure is wrapped in CardAmountDto, so reading a value means unwrapping both
     * CardAmountDto and AmountDetailsDto.
     */
    data class CardRepaymentDetailsDto(
      @SerializedName("repaymentType")
      val repaymentType: String? = null,
      @SerializedName("repaymentDueDate")
      val repaymentDueDate: String? = null,
      @SerializedName("closingBalance")
      val closingBalance: CardAmountDto? = null,
      @SerializedName("repaymentAmount")
      val repaymentAmount: CardAmountDto? = null,
      @SerializedName("repaymentsMade")
      val repaymentsMade: CardAmountDto? = null,
      @SerializedName("overdueAmount")
      val overdueAmount: CardAmountDto? = null,
      @SerializedName("overlimitAmount")
      val overlimitAmount: CardAmountDto? = null,
      @SerializedName("pendingAmount")
      val pendingAmount: CardAmountDto? = null,
      @SerializedName("minimumPayment")
      val minimumPayment: CardAmountDto? = null,
      @SerializedName("graceAmount")
      val graceAmount: CardAmountDto? = null,
      @SerializedName("interestFreeRepaymentAmount")
      val interestFreeRepaymentAmount: CardAmountDto? = null
    )

    /**
     * crDrCode travels beside the amount instead of being folded into its sign.
     */
    data class CardAmountDto(
      @SerializedName("amount")
      val amount: AmountDetailsDto? = null,
      @SerializedName("crDrCode")
      val crDrCode: String? = null,
      @SerializedName("amountType")
      val amountType: String? = null
    )

    /**
     * BigDecimal keeps the decimal amount exact instead of rounding it through a binary
     * floating-point type.
     */
    data class AmountDetailsDto(
      @SerializedName("amount")
      val amount: BigDecimal? = null,
      @SerializedName("currency")
      val currency: String? = null
    )
  }
}
