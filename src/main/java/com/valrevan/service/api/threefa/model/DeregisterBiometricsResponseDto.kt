package com.valrevan.service.api.threefa.model

import java.io.Serializable

/**
 * The payload of the deregister-biometrics call. No caller reads its fields.
 */
class DeregisterBiometricsResponseDto : Serializable
