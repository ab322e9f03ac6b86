package com.valrevan.service.api.payment.model

import au.com.valrevan.mbo.service.api.payments.model.MboOpenAccountNewBeneficiaryDto

/**
 * A new beneficiary of an account opened by a business: addressee, postal address and the tax
 * detail provided, with the last-row flag.
 */
typealias BbOpenAccountNewBeneficiary = MboOpenAccountNewBeneficiaryDto
