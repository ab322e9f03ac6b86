/*
 * Supplies a TransactionService2 from ServiceModule.provideTransactionService, passed through
 * e_2.e; BitmapCacheFactory takes that type as an input. get reads the MboPaymentsApi, Context and
 * Analytics holders and passes them, with the directly held module, to the static provide.
 * ContextProviderFactoryK takes the same three inputs but calls provideAccountService instead.
 */
package app.di.providers;

import android.content.Context;

import analytics2.Analytics;
import app.mbo.service.MboPaymentsApi;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import omni.transactions.TransactionService2;

public final class ProviderFactoryN implements c_2<TransactionService2> {
  private final ServiceModule serviceModule;

  private final f_2<MboPaymentsApi> mboPaymentsApi;

  private final f_2<Context> context;

  private final f_2<Analytics> analytics;

  private ProviderFactoryN(ServiceModule serviceModule, f_2<MboPaymentsApi> mboPaymentsApi,
      f_2<Context> context, f_2<Analytics> analytics) {
    this.serviceModule = serviceModule;
    this.mboPaymentsApi = mboPaymentsApi;
    this.context = context;
    this.analytics = analytics;
  }

  @Override
  public TransactionService2 get() {
    // Reads the three holders on every call, in argument order.
    return provide(serviceModule, mboPaymentsApi.get(), context.get(), analytics.get());
  }

  public static ProviderFactoryN create(ServiceModule serviceModule,
      f_2<MboPaymentsApi> mboPaymentsApi, f_2<Context> context,
      f_2<Analytics> analytics) {
    return new ProviderFactoryN(serviceModule, mboPaymentsApi, context, analytics);
  }

  public static TransactionService2 provide(ServiceModule serviceModule,
      MboPaymentsApi mboPaymentsApi, Context context, Analytics analytics) {
    return e_2.e(serviceModule.provideTransactionService(mboPaymentsApi, context, analytics));
  }
}
