/*
 * Supplies a ThreeFaService from ServiceModule.createThreeFaService, which takes a ThreeFaApi, a
 * DeviceId and Analytics. create stores the module and three providers. get() resolves them in
 * that order and forwards to the static provide, which passes the module's result through e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ThreeFaApi;
import com.valrevan.service.api.threefa.ThreeFaService;

import analytics2.Analytics;
import app.device.id.DeviceId;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ThreeFaServiceFactory implements c_2<ThreeFaService> {
  /**
   * Unlike the AppModule4 factories, this one is tied to a ServiceModule, fixed at create time and
   * used on every get().
   */
  private final ServiceModule channelModule;

  private final f_2<ThreeFaApi> threeFaApi;

  private final f_2<DeviceId> apiClientFactory;

  private final f_2<Analytics> logger;

  private ThreeFaServiceFactory(ServiceModule channelModule, f_2<ThreeFaApi> threeFaApi,
      f_2<DeviceId> apiClientFactory, f_2<Analytics> logger) {
    this.channelModule = channelModule;
    this.threeFaApi = threeFaApi;
    this.apiClientFactory = apiClientFactory;
    this.logger = logger;
  }

  @Override
  public ThreeFaService get() {
    return provide(channelModule, threeFaApi.get(), apiClientFactory.get(), logger.get());
  }

  public static ThreeFaServiceFactory create(ServiceModule channelModule,
      f_2<ThreeFaApi> threeFaApi, f_2<DeviceId> apiClientFactory,
      f_2<Analytics> logger) {
    return new ThreeFaServiceFactory(channelModule, threeFaApi, apiClientFactory, logger);
  }

  /**
   * Usable without providers when the three values are already resolved; they reach
   * createThreeFaService in the same order.
   */
  public static ThreeFaService provide(ServiceModule instance, ThreeFaApi threeFaApi,
      DeviceId apiClientFactory, Analytics logger) {
    return e_2.e(instance.createThreeFaService(threeFaApi, apiClientFactory, logger));
  }
}
