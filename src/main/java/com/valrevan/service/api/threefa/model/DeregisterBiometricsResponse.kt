package com.valrevan.service.api.threefa.model

/**
 * The result of deregistering biometrics: the id of the activity the MFA challenge that follows
 * belongs to. It may be missing or empty when the service gives none.
 */
data class DeregisterBiometricsResponse(val activityId: String?)
