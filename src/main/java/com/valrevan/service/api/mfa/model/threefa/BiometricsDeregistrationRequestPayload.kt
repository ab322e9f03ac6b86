package com.valrevan.service.api.mfa.model.threefa

import java.io.Serializable

/**
 * Request payload of a biometrics deregistration activity. No screen reads a field of it: the
 * deregistration is shown by its title alone.
 */
class BiometricsDeregistrationRequestPayload : Serializable
