package com.valrevan.service.api.payment.model

import au.com.valrevan.mbo.service.api.payments.model.PriveTroDisbursementDto

/**
 * One disbursement of a term deposit's partial withdrawal: the same record (settlement info,
 * creditor account, amount, last-row flag) as the other disbursements.
 */
typealias BbTdPartialWithdrawalDisbursements = PriveTroDisbursementDto
