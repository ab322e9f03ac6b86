package com.valrevan.service.api.payment.model

import java.io.Serializable

/**
 * The initiation of a business-banking term-deposit partial withdrawal, read back from the untyped
 * task payload by its handler. The app reads none of its members, so it declares none.
 */
class BbTdPartialWithdrawalInitiation : Serializable
