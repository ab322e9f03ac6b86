/*
 * Builds a RepaymentRepository by passing a HomeLoanService, a RequestDeduplicator, a
 * SchedulerProvider, an AccountApi and a Cache to AppModule4.loanCombinedRepository, and passes
 * the outcome through e_2.e. The factory stores the module and five f_2 fields. get() fetches all
 * five on each call and delegates to the static createHomeLoanRepository. The RepaymentRepository
 * it yields is one of the inputs DashboardModelFactory2 collects.
 */
package app.di3;

import app.cache2.Cache;
import accounts2.AccountApi;
import com.valrevan.service.api.homeloan.HomeLoanService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import repayment2.RepaymentRepository;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

public final class HomeLoanRepositoryFactory2 implements c_2<RepaymentRepository> {
  private final AppModule4 component;

  private final f_2<HomeLoanService> serviceProvider;

  private final f_2<RequestDeduplicator> sessionProvider;

  private final f_2<SchedulerProvider> userProvider;

  private final f_2<AccountApi> clientProvider;

  /**
   * Holds the Cache input, which is passed last to loanCombinedRepository; as with the other
   * fields here, its position in the call is what binds it.
   */
  private final f_2<Cache> authProvider;

  private HomeLoanRepositoryFactory2(
      AppModule4 component,
      f_2<HomeLoanService> serviceProvider,
      f_2<RequestDeduplicator> sessionProvider,
      f_2<SchedulerProvider> userProvider,
      f_2<AccountApi> clientProvider,
      f_2<Cache> authProvider) {
    this.component = component;
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.clientProvider = clientProvider;
    this.authProvider = authProvider;
  }

  @Override
  public RepaymentRepository get() {
    // The five lookups run left to right, from serviceProvider to authProvider. Nothing is stored,
    // so each call builds the repository anew through the module.
    return createHomeLoanRepository(component, serviceProvider.get(), sessionProvider.get(), userProvider.get(), clientProvider.get(), authProvider.get());
  }

  public static HomeLoanRepositoryFactory2 create(AppModule4 component,
      f_2<HomeLoanService> serviceProvider,
      f_2<RequestDeduplicator> sessionProvider,
      f_2<SchedulerProvider> userProvider,
      f_2<AccountApi> clientProvider,
      f_2<Cache> authProvider) {
    return new HomeLoanRepositoryFactory2(component, serviceProvider, sessionProvider, userProvider, clientProvider, authProvider);
  }

  public static RepaymentRepository createHomeLoanRepository(AppModule4 component,
      HomeLoanService serviceProvider, RequestDeduplicator sessionProvider,
      SchedulerProvider userProvider, AccountApi clientProvider, Cache authProvider) {
    return e_2.e(component.loanCombinedRepository(serviceProvider, sessionProvider, userProvider, clientProvider, authProvider));
  }
}
