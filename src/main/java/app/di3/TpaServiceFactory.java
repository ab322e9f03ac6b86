/*
 * Supplies a TpaService from ServiceModule.createTpaService using a ChannelServicesAPI, a Context
 * and Analytics. create stores the module and three providers. get() resolves them in that order
 * on every call and forwards to the static provide, which passes the result through e_2.e.
 */
package app.di3;

import android.content.Context;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.tpa.TpaService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class TpaServiceFactory implements c_2<TpaService> {
  private final ServiceModule channelModule;

  private final f_2<ChannelServicesAPI> channelServicesApi;

  /**
   * The Context comes through a provider too, so each get() uses whatever context that provider
   * returns at the time.
   */
  private final f_2<Context> context;

  private final f_2<Analytics> logger;

  private TpaServiceFactory(ServiceModule channelModule,
      f_2<ChannelServicesAPI> channelServicesApi, f_2<Context> context,
      f_2<Analytics> logger) {
    this.channelModule = channelModule;
    this.channelServicesApi = channelServicesApi;
    this.context = context;
    this.logger = logger;
  }

  @Override
  public TpaService get() {
    return provide(channelModule, channelServicesApi.get(), context.get(), logger.get());
  }

  public static TpaServiceFactory create(ServiceModule channelModule,
      f_2<ChannelServicesAPI> channelServicesApi, f_2<Context> context,
      f_2<Analytics> logger) {
    return new TpaServiceFactory(channelModule, channelServicesApi, context, logger);
  }

  public static TpaService provide(ServiceModule instance, ChannelServicesAPI channelServicesApi,
      Context context, Analytics logger) {
    return e_2.e(instance.createTpaService(channelServicesApi, context, logger));
  }
}
