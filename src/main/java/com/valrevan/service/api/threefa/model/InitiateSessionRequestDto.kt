package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The body of the initiate-session call. No caller sets its fields.
 */
class InitiateSessionRequestDto : Serializable
