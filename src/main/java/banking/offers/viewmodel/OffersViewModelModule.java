/*
 * Builds OfferOpenTxnSuccessViewModel instances for the offers screens. The static create only
 * stores the eight providers, and nothing is resolved until get runs. OffersViewModelMapFactory
 * sends each of its create(SavedStateHandle) calls here, so every view model it hands out comes
 * from get. The handle is the one per-call input; the other constructor arguments come from the
 * providers at that moment.
 */
package banking.offers.viewmodel;

import accounts2.AccountApi;
import androidx.lifecycle.SavedStateHandle;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.offers.OfferRepository;
import app.payee3.PaymentManager;
import app.termdeposit.api.TermDepositRepository;
import au.com.valrevan.dashboard.model.DashboardModel;
import payments.permissions.PaymentPermissionSource;

/**
 * The assisted factory of OfferOpenTxnSuccessViewModel that OffersComponent builds: it holds a
 * provider per dependency, and each get(handle) builds a new view model around the caller's
 * SavedStateHandle with the providers' current values.
 */
public final class OffersViewModelModule {
  /**
   * Providers are kept unresolved, so building the module builds none of the dependencies; each
   * one is fetched only inside get.
   */
  private final javax.inject.Provider<AccountApi> accountApi;
  private final javax.inject.Provider<OfferRepository> offerRepository;
  private final javax.inject.Provider<UserService2> userService;
  private final javax.inject.Provider<TermDepositRepository> termDepositRepository;
  private final javax.inject.Provider<PaymentPermissionSource> paymentPermissionSource;
  private final javax.inject.Provider<PaymentManager> paymentManager;
  private final javax.inject.Provider<DashboardModel> dashboardModel;
  private final javax.inject.Provider<DefaultErrorHandler> errorHandler;

  /**
   * Private, so instances come only from create, which passes the providers through in the same
   * order.
   */
  private OffersViewModelModule(javax.inject.Provider<AccountApi> accountApi,
      javax.inject.Provider<OfferRepository> offerRepository,
      javax.inject.Provider<UserService2> userService,
      javax.inject.Provider<TermDepositRepository> termDepositRepository,
      javax.inject.Provider<PaymentPermissionSource> paymentPermissionSource,
      javax.inject.Provider<PaymentManager> paymentManager,
      javax.inject.Provider<DashboardModel> dashboardModel,
      javax.inject.Provider<DefaultErrorHandler> errorHandler) {
    this.accountApi = accountApi;
    this.offerRepository = offerRepository;
    this.userService = userService;
    this.termDepositRepository = termDepositRepository;
    this.paymentPermissionSource = paymentPermissionSource;
    this.paymentManager = paymentManager;
    this.dashboardModel = dashboardModel;
    this.errorHandler = errorHandler;
  }

  /**
   * Only wraps the providers and checks nothing, so a null provider fails later, when get calls
   * it.
   */
  public static OffersViewModelModule create(javax.inject.Provider<AccountApi> accountApi,
      javax.inject.Provider<OfferRepository> offerRepository,
      javax.inject.Provider<UserService2> userService,
      javax.inject.Provider<TermDepositRepository> termDepositRepository,
      javax.inject.Provider<PaymentPermissionSource> paymentPermissionSource,
      javax.inject.Provider<PaymentManager> paymentManager,
      javax.inject.Provider<DashboardModel> dashboardModel,
      javax.inject.Provider<DefaultErrorHandler> errorHandler) {
    return new OffersViewModelModule(accountApi, offerRepository, userService, termDepositRepository,
        paymentPermissionSource, paymentManager, dashboardModel, errorHandler);
  }

  /**
   * Calls get on every provider on each invocation, so whether two view models share an AccountApi
   * or PaymentManager depends on how that provider is scoped. The argument order must match
   * OfferOpenTxnSuccessViewModel's constructor: the handle first, then account, offer, user, term
   * deposit, permission, payment, dashboard and error handler.
   */
  public OfferOpenTxnSuccessViewModel get(SavedStateHandle savedStateHandle) {
    return new OfferOpenTxnSuccessViewModel(savedStateHandle, accountApi.get(), offerRepository.get(),
        userService.get(), termDepositRepository.get(), paymentPermissionSource.get(),
        paymentManager.get(), dashboardModel.get(), errorHandler.get());
  }
}
