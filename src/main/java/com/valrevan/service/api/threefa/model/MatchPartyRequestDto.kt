package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The body of the match-party call. No caller sets its fields.
 */
class MatchPartyRequestDto : Serializable
