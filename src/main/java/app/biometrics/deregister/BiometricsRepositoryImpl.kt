/*
 * Deregisters biometrics by calling threeFaService and turning its reply into a
 * DeregisterBiometricsResponse. The result is returned as a lazy Single, so nothing runs until a
 * caller subscribes. When a caller does subscribe, the work is moved onto the injected
 * ioScheduler.
 */
package app.biometrics.deregister

import app.core.KeyValueStore2
import com.valrevan.service.api.threefa.ThreeFaService
import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponse
import fu.u_2
import mappers.BiometricsErrorMapper
import mappers.BiometricsRequestMapper
import mappers.BiometricsResponseMapper
import app.auth.UserService2
import io.reactivex.Single

internal class BiometricsRepositoryImpl(
    private val threeFaService: ThreeFaService,
    private val userRepository: UserService2?,
    private val ioScheduler: u_2,
    private val remoteConfigProvider: KeyValueStore2
) : BiometricsRepository {
    private val responseMapper by lazy { BiometricsResponseMapper() }
    private val requestMapper by lazy { BiometricsRequestMapper() }
    private val errorMapper by lazy { BiometricsErrorMapper() }

    override fun deregisterBiometrics(): Single<DeregisterBiometricsResponse> {
        // Only activityId is copied from the service DTO into the returned response; no other
        // field of the DTO is carried over.
        return threeFaService.deregisterBiometrics()
            .map { dto -> DeregisterBiometricsResponse(dto.activityId) }
            .subscribeOn(ioScheduler)
    }
}
