package com.valrevan.service.api.account.model

import java.io.Serializable

/**
 * The details of a client identity verification request. No code reads its fields yet, so it holds none.
 */
class ClientIdentityVerificationDetailsDto : Serializable
