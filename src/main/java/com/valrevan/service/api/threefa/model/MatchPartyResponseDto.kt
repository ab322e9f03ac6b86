package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the match-party call. No caller reads its fields.
 */
class MatchPartyResponseDto : Serializable
