/*
 * Holds a successful agreement's details as strings and boolean flags, in an immutable data class
 * with value equality.
 */
package agreement.ui

/**
 * Nullable fields may be absent, but header, payee, amountInfo and frequency must always be given.
 */
data class SuccessAgreementUiData constructor(
  val header: String,
  val message: String?,
  val isPending: Boolean,
  val payee: String,
  val showPayeeAsPaymentInitiator: Boolean,
  val description: String?,
  val debtorName: String?,
  val debtorAccountName: String?,
  val debtorAccountId: String?,
  val payIdAlias: String?,
  val amountInfo: String,
  val frequency: String,
  val paymentNotExecutedBefore: String?,
  val startDate: String?,
  val endDate: String?,
  val autoRenewal: Boolean
)
