package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the register-party call. No caller reads its fields.
 */
class RegisterPartyResponseDto : Serializable
