package com.valrevan.service.api.payment.model

import au.com.valrevan.mbo.service.api.payments.model.PriveTroDisbursementDto

/**
 * One disbursement of a business-banking account close: the same record (settlement info,
 * creditor account, amount, last-row flag) that the term-deposit disbursements use.
 */
typealias BbCloseAccountDisbursements = PriveTroDisbursementDto
