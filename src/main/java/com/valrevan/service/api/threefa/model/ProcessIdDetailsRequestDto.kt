package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The body of the process-ID-details call. No caller sets its fields.
 */
class ProcessIdDetailsRequestDto : Serializable
