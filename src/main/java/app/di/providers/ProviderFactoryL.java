/*
 * get reads the MboPaymentsApi and Analytics holders and passes them, with the directly held
 * ServiceModule, to the static provide. provide returns e_2.e applied to providePayeeService's
 * result. The same MboPaymentsApi type also feeds ContextProviderFactoryK, ProviderFactoryM and
 * ProviderFactoryN.
 */
package app.di.providers;

import analytics2.Analytics;
import app.mbo.service.MboPaymentsApi;
import remote.MboPayeeService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

/**
 * Supplies MboPayeeService through ServiceModule.providePayeeService. ProviderFactoryG takes this
 * type as an input.
 */
public final class ProviderFactoryL implements c_2<MboPayeeService> {
  private final ServiceModule serviceModule;

  private final f_2<MboPaymentsApi> mboPaymentsApi;

  private final f_2<Analytics> analytics;

  private ProviderFactoryL(ServiceModule serviceModule, f_2<MboPaymentsApi> mboPaymentsApi,
      f_2<Analytics> analytics) {
    this.serviceModule = serviceModule;
    this.mboPaymentsApi = mboPaymentsApi;
    this.analytics = analytics;
  }

  @Override
  public MboPayeeService get() {
    // Holders are read on every call; nothing is cached here.
    return provide(serviceModule, mboPaymentsApi.get(), analytics.get());
  }

  public static ProviderFactoryL create(ServiceModule serviceModule,
      f_2<MboPaymentsApi> mboPaymentsApi, f_2<Analytics> analytics) {
    return new ProviderFactoryL(serviceModule, mboPaymentsApi, analytics);
  }

  public static MboPayeeService provide(ServiceModule serviceModule,
      MboPaymentsApi mboPaymentsApi, Analytics analytics) {
    return e_2.e(serviceModule.providePayeeService(mboPaymentsApi, analytics));
  }
}
