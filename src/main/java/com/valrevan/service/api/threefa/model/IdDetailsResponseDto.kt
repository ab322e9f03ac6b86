package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the session ID-details call. No caller reads its fields.
 */
class IdDetailsResponseDto : Serializable
