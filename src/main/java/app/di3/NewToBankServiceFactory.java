/*
 * Builds a NewToBankService via ServiceModule.createNewToBankService from two API clients
 * (NewToBankAPI and ProductionApi), an AppEnvironment, a DeviceId, an Android Context and
 * Analytics. create stores six f_2 holders, and get() resolves them in that order on every call.
 * provideNewToBankService then makes the module call and passes the result through e_2.e. The same
 * static method can be used with values already in hand.
 */
package app.di3;

import android.content.Context;

import analytics2.Analytics;
import app.device.id.DeviceId;
import app.session.AppEnvironment;
import com.valrevan.service.api.NewToBankAPI;
import com.valrevan.service.api.ProductionApi;
import com.valrevan.service.api.ntb.NewToBankService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class NewToBankServiceFactory implements c_2<NewToBankService> {
  private final ServiceModule component;

  private final f_2<NewToBankAPI> newToBankAPIProvider;

  private final f_2<ProductionApi> productionApiProvider;

  /**
   * apiConfigProvider yields AppEnvironment, channelConfigProvider yields DeviceId and
   * sessionTokenProvider yields Analytics; the names describe none of these types.
   */
  private final f_2<AppEnvironment> apiConfigProvider;

  private final f_2<DeviceId> channelConfigProvider;

  private final f_2<Context> contextProvider;

  private final f_2<Analytics> sessionTokenProvider;

  /**
   * Private and stores references only; the holders stay unresolved until get().
   */
  private NewToBankServiceFactory(ServiceModule component,
      f_2<NewToBankAPI> newToBankAPIProvider,
      f_2<ProductionApi> productionApiProvider,
      f_2<AppEnvironment> apiConfigProvider,
      f_2<DeviceId> channelConfigProvider, f_2<Context> contextProvider,
      f_2<Analytics> sessionTokenProvider) {
    this.component = component;
    this.newToBankAPIProvider = newToBankAPIProvider;
    this.productionApiProvider = productionApiProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.channelConfigProvider = channelConfigProvider;
    this.contextProvider = contextProvider;
    this.sessionTokenProvider = sessionTokenProvider;
  }

  @Override
  public NewToBankService get() {
    // Left-to-right evaluation fixes the holder order. Any holder that throws stops the call
    // before the service is created.
    return provideNewToBankService(component, newToBankAPIProvider.get(), productionApiProvider.get(), apiConfigProvider.get(), channelConfigProvider.get(), contextProvider.get(), sessionTokenProvider.get());
  }

  public static NewToBankServiceFactory create(ServiceModule component,
      f_2<NewToBankAPI> newToBankAPIProvider,
      f_2<ProductionApi> productionApiProvider,
      f_2<AppEnvironment> apiConfigProvider,
      f_2<DeviceId> channelConfigProvider, f_2<Context> contextProvider,
      f_2<Analytics> sessionTokenProvider) {
    return new NewToBankServiceFactory(component, newToBankAPIProvider, productionApiProvider, apiConfigProvider, channelConfigProvider, contextProvider, sessionTokenProvider);
  }

  public static NewToBankService provideNewToBankService(ServiceModule instance,
      NewToBankAPI newToBankAPI, ProductionApi productionApi, AppEnvironment apiConfig,
      DeviceId channelConfig, Context context, Analytics sessionToken) {
    return e_2.e(instance.createNewToBankService(newToBankAPI, productionApi, apiConfig, channelConfig, context, sessionToken));
  }
}
