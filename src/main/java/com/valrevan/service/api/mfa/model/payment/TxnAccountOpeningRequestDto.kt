package com.valrevan.service.api.mfa.model.payment

import java.io.Serializable

/**
 * The request of a transaction account opening, as kept in its MFA activity. No code reads its fields yet, so it holds none.
 */
class TxnAccountOpeningRequestDto : Serializable
