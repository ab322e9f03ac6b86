package agreement.ui

/**
 * The change-complete screen's agreement, [SuccessAgreementUiData], built under the names its view
 * model gives the values.
 */
fun SuccessAgreement(
    headerText: String,
    bodyText: String?,
    awaitingApproval: Boolean,
    partyDisplay: String,
    initiatorIsPayee: Boolean,
    description: String?,
    debtorDisplay: String?,
    debtorAccountName: String?,
    debtorAccountDisplay: String?,
    debtorAliasDisplay: String?,
    amountDisplay: String,
    frequencyDisplay: String?,
    cashAvailabilityDisplay: String?,
    startDateDisplay: String?,
    endDateDisplay: String?,
    beyondEndDateInterpretationDisplay: Boolean,
): SuccessAgreementUiData = SuccessAgreementUiData(
    header = headerText,
    message = bodyText,
    isPending = awaitingApproval,
    payee = partyDisplay,
    showPayeeAsPaymentInitiator = initiatorIsPayee,
    description = description,
    debtorName = debtorDisplay,
    debtorAccountName = debtorAccountName,
    debtorAccountId = debtorAccountDisplay,
    payIdAlias = debtorAliasDisplay,
    amountInfo = amountDisplay,
    frequency = frequencyDisplay.orEmpty(),
    paymentNotExecutedBefore = cashAvailabilityDisplay,
    startDate = startDateDisplay,
    endDate = endDateDisplay,
    autoRenewal = beyondEndDateInterpretationDisplay,
)
