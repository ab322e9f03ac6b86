/*
 * Builds a BiometricsRepositoryImpl from the injected service, IO scheduler and key-value store,
 * with null fixed as its second constructor argument.
 */
package app.securitysettings.di

import app.biometrics.deregister.BiometricsRepository
import app.biometrics.deregister.BiometricsRepositoryImpl
import com.valrevan.service.api.threefa.ThreeFaService
import fu.u_2
import app.core.KeyValueStore2

class ThreeFaServiceModule {

    fun provideBiometricsRepository(threeFaService: ThreeFaService, ioScheduler: u_2, remoteConfigProvider: KeyValueStore2): BiometricsRepository {
        return BiometricsRepositoryImpl(threeFaService, null, ioScheduler, remoteConfigProvider)
    }
}
