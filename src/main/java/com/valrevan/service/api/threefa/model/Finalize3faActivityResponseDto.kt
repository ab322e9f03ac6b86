package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the finalise-3FA-activity call. No caller reads its fields.
 */
class Finalize3faActivityResponseDto : Serializable
