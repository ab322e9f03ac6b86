package com.valrevan.service.api.payment.model

import java.io.Serializable

/**
 * The initiation of a business-banking account close, read back from the untyped task payload by
 * the close-account handler. The app reads none of its members, so it declares none.
 */
class BbCloseAccountInitiation : Serializable
