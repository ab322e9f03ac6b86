package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The body of the session ID-details call. No caller sets its fields.
 */
class IdDetailsRequestDto : Serializable
