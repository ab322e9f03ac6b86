package com.valrevan.service.api.payment.model

/** Which tax detail a new beneficiary gave (TFN, ABN, an exemption reason, or none). */
typealias TaxDetailProvided = au.com.valrevan.mbo.service.api.payments.model.TaxDetailProvided
