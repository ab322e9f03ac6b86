/*
 * Supplies a TransactionService from ServiceModule.createTransactionService, given a
 * ChannelServicesAPI, Analytics and a Serializer. create stores the module and three providers.
 * Each get() resolves them in field order and forwards to the static provide, which passes the
 * module's result through e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.transaction.TransactionService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class TransactionServiceFactory implements c_2<TransactionService> {
  private final ServiceModule channelModule;

  private final f_2<ChannelServicesAPI> channelServicesApi;

  private final f_2<Analytics> logger;

  /**
   * Serializer provider, the same dependency type SessionManagerFactory takes first. Here it is
   * passed last, matching createTransactionService's third parameter.
   */
  private final f_2<Serializer> loginHandler;

  private TransactionServiceFactory(ServiceModule channelModule,
      f_2<ChannelServicesAPI> channelServicesApi, f_2<Analytics> logger,
      f_2<Serializer> loginHandler) {
    this.channelModule = channelModule;
    this.channelServicesApi = channelServicesApi;
    this.logger = logger;
    this.loginHandler = loginHandler;
  }

  @Override
  public TransactionService get() {
    return provide(channelModule, channelServicesApi.get(), logger.get(), loginHandler.get());
  }

  public static TransactionServiceFactory create(ServiceModule channelModule,
      f_2<ChannelServicesAPI> channelServicesApi, f_2<Analytics> logger,
      f_2<Serializer> loginHandler) {
    return new TransactionServiceFactory(channelModule, channelServicesApi, logger, loginHandler);
  }

  public static TransactionService provide(ServiceModule instance,
      ChannelServicesAPI channelServicesApi, Analytics logger, Serializer loginHandler) {
    return e_2.e(instance.createTransactionService(channelServicesApi, logger, loginHandler));
  }
}
