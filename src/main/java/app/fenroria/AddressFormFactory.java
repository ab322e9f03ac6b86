/*
 * Assembles a FenroRiaViewModel from eight dependencies, each held behind a Provider. The
 * constructor is private, so callers obtain the factory through create and then call get, which
 * resolves every provider and forwards the results to newInstance. newInstance is the one place
 * that calls the view model constructor, so code that already holds resolved dependencies can
 * build the model without providers. The argument order is analytics, scheduler, user service,
 * address model, account API, time, card service and chat repository. It repeats in the
 * constructor, create, get and newInstance, and must stay aligned with the view model constructor.
 */
package app.fenroria;

import au.com.valrevan.account.model.AddressModel;
import au.com.valrevan.miawrepository.aichat.MiawRepository;

import accounts2.AccountApi;
import analytics2.Analytics;
import app.auth.UserService2;
import app.scheduler.SchedulerProvider;
import rallaro.CardService;
import app.clock.TimeProvider;

import eu.Factory;
import eu.Provider;

/**
 * Every get() builds a new FenroRiaViewModel and reads all eight providers again; nothing
 * is cached between calls.
 */
public final class AddressFormFactory implements Factory<FenroRiaViewModel> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<UserService2> userServiceProvider;

  private final Provider<AddressModel> addressModelProvider;

  /**
   * Holds an AccountApi provider; its value passes unchanged to the view model's AccountApi
   * parameter.
   */
  private final Provider<AccountApi> accountRepositoryProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<CardService> cardServiceProvider;

  private final Provider<MiawRepository> miawRepositoryProvider;

  private AddressFormFactory(Provider<Analytics> analyticsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserService2> userServiceProvider, Provider<AddressModel> addressModelProvider,
      Provider<AccountApi> accountRepositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<CardService> cardServiceProvider,
      Provider<MiawRepository> miawRepositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.userServiceProvider = userServiceProvider;
    this.addressModelProvider = addressModelProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.timeProvider = timeProvider;
    this.cardServiceProvider = cardServiceProvider;
    this.miawRepositoryProvider = miawRepositoryProvider;
  }

  @Override
  public FenroRiaViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved in exactly this
    // sequence on every call.
    return newInstance(analyticsProvider.get(), schedulerProvider.get(), userServiceProvider.get(), addressModelProvider.get(), accountRepositoryProvider.get(), timeProvider.get(), cardServiceProvider.get(), miawRepositoryProvider.get());
  }

  public static AddressFormFactory create(Provider<Analytics> analyticsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<UserService2> userServiceProvider, Provider<AddressModel> addressModelProvider,
      Provider<AccountApi> accountRepositoryProvider,
      Provider<TimeProvider> timeProvider, Provider<CardService> cardServiceProvider,
      Provider<MiawRepository> miawRepositoryProvider) {
    return new AddressFormFactory(analyticsProvider, schedulerProvider, userServiceProvider, addressModelProvider, accountRepositoryProvider, timeProvider, cardServiceProvider, miawRepositoryProvider);
  }

  /**
   * Static, so it needs no factory instance; it checks nothing and hands each argument to
   * FenroRiaViewModel in the same position.
   */
  public static FenroRiaViewModel newInstance(Analytics analytics,
      SchedulerProvider schedulerProvider, UserService2 userService, AddressModel addressModel,
      AccountApi accountRepository, TimeProvider timeProvider, CardService cardService,
      MiawRepository miawRepository) {
    return new FenroRiaViewModel(analytics, schedulerProvider, userService, addressModel, accountRepository, timeProvider, cardService, miawRepository);
  }
}
