/*
 * Builds FacilityMapViewModel instances from nine f_2 holders plus a SavedStateHandle. The
 * constructor is private, so create is the only public way to get a factory. createPresenter then
 * pulls one value from each holder and passes them, with the handle, to newInstance, which calls
 * the view-model constructor in a fixed argument order. The handle is supplied on each call rather
 * than held, so one factory can serve many view models.
 */
package app.accounts2;

import analytics2.Analytics;

import accounts2.AccountApi;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository;

import androidx.lifecycle.SavedStateHandle;

import app.intents2.IntentNavigator;

import app.scheduler.SchedulerProvider;

import app.util3.ResourceProvider;

import eu.f_2;

import repayment2.RepaymentRepository;

import app.core.FeatureFlags;

public final class AiChatPresenterFactory {
  /**
   * Each field is matched to its newInstance parameter by position, not by name: this one feeds
   * the Analytics argument, and the next eight follow the same order.
   */
  private final f_2<Analytics> sessionProvider;

  private final f_2<AccountApi> clientProvider;

  private final f_2<ExcessOffsetFundsRepository> homeLoanRepositoryProvider;

  private final f_2<ResourceProvider> repositoryProvider;

  private final f_2<IntentNavigator> preferencesProvider;

  private final f_2<RepaymentRepository> featureProvider;

  private final f_2<FeatureFlags> apiProvider;

  private final f_2<MiawRepository> miawRepositoryProvider;

  private final f_2<SchedulerProvider> analyticsProvider;

  private AiChatPresenterFactory(
      f_2<Analytics> sessionProvider, f_2<AccountApi> clientProvider,
      f_2<ExcessOffsetFundsRepository> homeLoanRepositoryProvider,
      f_2<ResourceProvider> repositoryProvider,
      f_2<IntentNavigator> preferencesProvider,
      f_2<RepaymentRepository> featureProvider, f_2<FeatureFlags> apiProvider,
      f_2<MiawRepository> miawRepositoryProvider,
      f_2<SchedulerProvider> analyticsProvider) {
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.homeLoanRepositoryProvider = homeLoanRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureProvider = featureProvider;
    this.apiProvider = apiProvider;
    this.miawRepositoryProvider = miawRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * get() is called on every holder, in field order, on each call, and this factory keeps nothing
   * between calls. The handle goes first because it is newInstance's first parameter.
   */
  public FacilityMapViewModel createPresenter(SavedStateHandle savedStateHandle) {
    return
        newInstance(
            savedStateHandle,
            sessionProvider.get(),
            clientProvider.get(),
            homeLoanRepositoryProvider.get(),
            repositoryProvider.get(),
            preferencesProvider.get(),
            featureProvider.get(),
            apiProvider.get(),
            miawRepositoryProvider.get(),
            analyticsProvider.get());
  }

  /**
   * Stores the nine holders as given without calling get(), so no dependency is obtained until
   * createPresenter runs. A null holder fails only later, when createPresenter calls get() on it.
   */
  public static AiChatPresenterFactory create(
      f_2<Analytics> sessionProvider,
      f_2<AccountApi> clientProvider,
      f_2<ExcessOffsetFundsRepository> homeLoanRepositoryProvider,
      f_2<ResourceProvider> repositoryProvider,
      f_2<IntentNavigator> preferencesProvider,
      f_2<RepaymentRepository> featureProvider,
      f_2<FeatureFlags> apiProvider,
      f_2<MiawRepository> miawRepositoryProvider,
      f_2<SchedulerProvider> analyticsProvider) {
    return new AiChatPresenterFactory(
        sessionProvider,
        clientProvider,
        homeLoanRepositoryProvider,
        repositoryProvider,
        preferencesProvider,
        featureProvider,
        apiProvider,
        miawRepositoryProvider,
        analyticsProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model directly; it forwards all
   * ten arguments unchanged and in the same order to FacilityMapViewModel.
   */
  public static FacilityMapViewModel newInstance(SavedStateHandle savedStateHandle, Analytics session, AccountApi client, ExcessOffsetFundsRepository interactor, ResourceProvider resources, IntentNavigator preferences, RepaymentRepository repayment, FeatureFlags api, MiawRepository aiChatRepository, SchedulerProvider analytics) {
    return new FacilityMapViewModel(savedStateHandle, session, client, interactor, resources, preferences, repayment, api, aiChatRepository, analytics);
  }
}
