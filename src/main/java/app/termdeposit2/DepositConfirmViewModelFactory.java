/*
 * Produces WhoIsApplyingViewModel objects from eight stored f_2 values. create() is the public way
 * in, since the constructor is private. get() reads every stored value and hands them to
 * newInstance(), which passes them by position to the WhoIsApplyingViewModel constructor. Nothing
 * is cached, so each get() returns a new view model.
 */
package app.termdeposit2;

import analytics2.Analytics;

import au.com.valrevan.banking.termdeposit.viewmodel.WhoIsApplyingViewModel;

import app.intents2.IntentNavigator;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.util3.ResourceProvider;

import app.ntb.NtbRepository;

import app.termdeposit.api.TermDepositRepository;

public final class DepositConfirmViewModelFactory
    implements c_2<WhoIsApplyingViewModel> {
  private final f_2<Analytics> context;

  private final f_2<u_2> ioScheduler;

  /**
   * This is the only bare String input to the view model; whatever accountNumber.get() returns,
   * including null, is forwarded without a check.
   */
  private final f_2<String> accountNumber;

  private final f_2<TermDepositRepository> repository;

  private final f_2<ResourceProvider> analytics;

  private final f_2<FeatureFlags> resourceProvider;

  /**
   * Named detailsViewModelFactory but typed IntentNavigator. Throughout this class the type, not
   * the name, says what is passed: context, analytics and resourceProvider carry Analytics,
   * ResourceProvider and FeatureFlags respectively.
   */
  private final f_2<IntentNavigator> detailsViewModelFactory;

  private final f_2<NtbRepository> currencyFormatter;

  private DepositConfirmViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<String> accountNumber,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider,
      f_2<IntentNavigator> detailsViewModelFactory,
      f_2<NtbRepository> currencyFormatter) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.accountNumber = accountNumber;
    this.repository = repository;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
    this.detailsViewModelFactory = detailsViewModelFactory;
    this.currencyFormatter = currencyFormatter;
  }

  /**
   * All eight get() calls run in field order before construction; if any of them throws, no view
   * model is created.
   */
  @Override
  public WhoIsApplyingViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        accountNumber.get(),
        repository.get(),
        analytics.get(),
        resourceProvider.get(),
        detailsViewModelFactory.get(),
        currencyFormatter.get());
  }

  public static DepositConfirmViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<String> accountNumber,
      f_2<TermDepositRepository> repository,
      f_2<ResourceProvider> analytics,
      f_2<FeatureFlags> resourceProvider,
      f_2<IntentNavigator> detailsViewModelFactory,
      f_2<NtbRepository> currencyFormatter) {
    return new DepositConfirmViewModelFactory(
        context,
        ioScheduler,
        accountNumber,
        repository,
        analytics,
        resourceProvider,
        detailsViewModelFactory,
        currencyFormatter);
  }

  /**
   * Public and static, so callers that already hold the values can skip the f_2 layer.
   */
  public static WhoIsApplyingViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      String accountNumber,
      TermDepositRepository repository,
      ResourceProvider analytics,
      FeatureFlags resourceProvider,
      IntentNavigator detailsViewModelFactory,
      NtbRepository currencyFormatter) {
    return new WhoIsApplyingViewModel(
        context,
        ioScheduler,
        accountNumber,
        repository,
        analytics,
        resourceProvider,
        detailsViewModelFactory,
        currencyFormatter);
  }
}
