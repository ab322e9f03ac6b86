package app.biometrics.deregister

import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponse
import fu.v_2

/**
 * Deregisters biometrics and returns the result wrapped in v_2.
 */
interface BiometricsRepository {
    fun deregisterBiometrics(): v_2<DeregisterBiometricsResponse>
}
