package com.valrevan.service.api.payment.model

import au.com.valrevan.mbo.service.api.payments.model.MboPaymentInformationDto
import au.com.valrevan.mbo.service.api.payments.model.MboSupplementaryDataDto

/** The "supplementary_data" object of a payment initiation; the same DTO the MBO payments read. */
typealias SupplementaryDataDto = MboSupplementaryDataDto

/** The "payment_information" object of a payment initiation; the same DTO the MBO payments read. */
typealias PaymentInformationDto = MboPaymentInformationDto
