package com.valrevan.service.api.mfa.model

import java.io.Serializable

/**
 * Body of an activity cancellation. The activity is named in the path and no caller sets a field,
 * so it is sent as an empty JSON object.
 */
class MfaCancelDto : Serializable
