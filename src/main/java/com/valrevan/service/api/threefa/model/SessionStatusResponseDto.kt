package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the session-status call. No caller reads its fields.
 */
class SessionStatusResponseDto : Serializable
