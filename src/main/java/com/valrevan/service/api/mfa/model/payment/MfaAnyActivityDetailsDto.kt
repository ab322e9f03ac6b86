/*
 * Activity details with type parameter Any?, accepting any value or null.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto

class MfaAnyActivityDetailsDto : MfaActivityDetailsDto<Any?>()
