/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.valrevan.service.api.mfa.model.payment

import java.io.Serializable

class Mfa3dsPaymentVerificationResponseDto : Serializable {
}
