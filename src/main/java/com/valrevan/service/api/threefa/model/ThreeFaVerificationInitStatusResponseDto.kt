package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the 3FA verification init-status call. No caller reads its fields.
 */
class ThreeFaVerificationInitStatusResponseDto : Serializable
