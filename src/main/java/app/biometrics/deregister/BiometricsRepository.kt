/*
 * Declares the contract for deregistering biometrics, delivering the outcome as a single
 * asynchronous response.
 */
package app.biometrics.deregister

import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponse
import io.reactivex.Single

interface BiometricsRepository {
    fun deregisterBiometrics(): Single<DeregisterBiometricsResponse>
}
