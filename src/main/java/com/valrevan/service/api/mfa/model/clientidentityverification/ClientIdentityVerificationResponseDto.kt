package com.valrevan.service.api.mfa.model.clientidentityverification

/**
 * Empty type standing in for the server returned JSON response, whose contents are not read.
 */
class ClientIdentityVerificationResponseDto
