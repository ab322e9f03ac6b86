package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the initiate-session call. No caller reads its fields.
 */
class InitiateSessionResponseDto : Serializable
