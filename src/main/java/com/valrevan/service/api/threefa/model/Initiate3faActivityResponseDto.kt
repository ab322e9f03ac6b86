package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the initiate-3FA-activity call. No caller reads its fields.
 */
class Initiate3faActivityResponseDto : Serializable
