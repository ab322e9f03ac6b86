/*
 * get reads the three f_2 holders, for MboPaymentsApi, Context and Analytics, and passes them with
 * the directly held ServiceModule to the static provide. provide returns e_2.e applied to the
 * module call's result. ProviderFactoryN takes the same three inputs but calls
 * provideTransactionService instead.
 */
package app.di.providers;

import android.content.Context;

import analytics2.Analytics;
import app.mbo.service.MboPaymentsApi;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import dallano.DallaNoRepository;

/**
 * Supplies DallaNoRepository through ServiceModule.provideAccountService. SomeProviderFactoryE
 * takes this type as an input.
 */
public final class ContextProviderFactoryK implements c_2<DallaNoRepository> {
  private final ServiceModule serviceModule;

  private final f_2<MboPaymentsApi> mboPaymentsApi;

  private final f_2<Context> context;

  private final f_2<Analytics> analytics;

  private ContextProviderFactoryK(ServiceModule serviceModule,
      f_2<MboPaymentsApi> mboPaymentsApi, f_2<Context> context,
      f_2<Analytics> analytics) {
    this.serviceModule = serviceModule;
    this.mboPaymentsApi = mboPaymentsApi;
    this.context = context;
    this.analytics = analytics;
  }

  @Override
  public DallaNoRepository get() {
    // Holders are read on every call, in argument order; nothing is kept between calls.
    return provide(serviceModule, mboPaymentsApi.get(), context.get(), analytics.get());
  }

  public static ContextProviderFactoryK create(ServiceModule serviceModule,
      f_2<MboPaymentsApi> mboPaymentsApi, f_2<Context> context,
      f_2<Analytics> analytics) {
    return new ContextProviderFactoryK(serviceModule, mboPaymentsApi, context, analytics);
  }

  public static DallaNoRepository provide(ServiceModule serviceModule,
      MboPaymentsApi mboPaymentsApi, Context context, Analytics analytics) {
    return e_2.e(serviceModule.provideAccountService(mboPaymentsApi, context, analytics));
  }
}
