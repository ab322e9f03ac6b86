package com.valrevan.service.api.mfa.model.clientidentityverification

import com.valrevan.service.api.account.model.ClientIdentityVerificationDetailsDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto

/**
 * Model class representing details of the API Request to be submitted to the MF service for verification.
 */
class MfaClientIdentityVerificationDetailsDto: MfaActivityDetailsWithResponseDto<ClientIdentityVerificationDetailsDto, ClientIdentityVerificationResponseDto>()
