/*
 * Produces a BiometricsRepository for Dagger by resolving a ThreeFaService, a u_2 and a
 * KeyValueStore2 from their providers and passing them to
 * ThreeFaServiceModule.provideBiometricsRepository. create() captures the module and the
 * providers. get() resolves them again on every call and caches nothing. The static
 * provideThreeFaRepository can also be called directly with values that are already resolved.
 */
package app.securitysettings.di;

import app.biometrics.deregister.BiometricsRepository;
import app.core.KeyValueStore2;
import fu.u_2;
import com.valrevan.service.api.threefa.ThreeFaService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ThreeFaRepositoryFactory implements Factory<BiometricsRepository> {
  private final ThreeFaServiceModule threeFaServiceModule;

  private final Provider<ThreeFaService> threeFaServiceProvider;

  private final Provider<u_2> schedulerProvider;

  private final Provider<KeyValueStore2> keyValueStoreProvider;

  private ThreeFaRepositoryFactory(
      ThreeFaServiceModule threeFaServiceModule,
      Provider<ThreeFaService> threeFaServiceProvider,
      Provider<u_2> schedulerProvider,
      Provider<KeyValueStore2> keyValueStoreProvider) {
    this.threeFaServiceModule = threeFaServiceModule;
    this.threeFaServiceProvider = threeFaServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  /**
   * Each call invokes get() on all three providers and asks the module again, so whether the same
   * repository comes back depends on the providers and the module, not on this class.
   */
  @Override
  public BiometricsRepository get() {
    return provideThreeFaRepository(
        threeFaServiceModule,
        threeFaServiceProvider.get(),
        schedulerProvider.get(),
        keyValueStoreProvider.get());
  }

  /**
   * Only stores the providers; none of them is resolved until get() runs.
   */
  public static ThreeFaRepositoryFactory create(
      ThreeFaServiceModule threeFaServiceModule,
      Provider<ThreeFaService> threeFaServiceProvider,
      Provider<u_2> schedulerProvider,
      Provider<KeyValueStore2> keyValueStoreProvider) {
    return new ThreeFaRepositoryFactory(
        threeFaServiceModule, threeFaServiceProvider, schedulerProvider, keyValueStoreProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so this
   * method does not hand out a null repository.
   */
  public static BiometricsRepository provideThreeFaRepository(
      ThreeFaServiceModule instance,
      ThreeFaService threeFaService,
      u_2 scheduler,
      KeyValueStore2 keyValueStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideBiometricsRepository(threeFaService, scheduler, keyValueStore));
  }
}
