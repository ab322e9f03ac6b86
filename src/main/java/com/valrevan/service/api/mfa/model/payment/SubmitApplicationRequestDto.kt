package com.valrevan.service.api.mfa.model.payment

import java.io.Serializable

/**
 * The submit request of a savings account application, as kept in its MFA activity. No code reads its fields yet, so it holds none.
 */
class SubmitApplicationRequestDto : Serializable
