/*
 * Produces TermDepositViewModel objects from six stored f_2 values. create() wraps the sources,
 * get() reads each one and calls newInstance(), and newInstance() builds the view model. Unlike
 * the sibling factories, newInstance() does not pass ioScheduler straight through; it passes
 * u_2.of(ioScheduler) in its place.
 */
package app.termdeposit2;

import analytics2.Analytics;

import eu.c_2;
import eu.f_2;

import fu.u_2;

import app.core.FeatureFlags;

import app.termdeposit.navigation.TermDepositFlowNavigator;

public final class DepositSelectionViewModelFactory implements c_2<TermDepositViewModel> {
  private final f_2<Analytics> context;

  private final f_2<u_2> ioScheduler;

  /**
   * accountNumber and productCode share the type f_2<String>, so their order, third then fourth,
   * is the only thing keeping them apart.
   */
  private final f_2<String> accountNumber;

  private final f_2<String> productCode;

  /**
   * Named ratesProvider but typed TermDepositFlowNavigator; resourceProvider holds FeatureFlags
   * and context holds Analytics.
   */
  private final f_2<TermDepositFlowNavigator> ratesProvider;

  private final f_2<FeatureFlags> resourceProvider;

  private DepositSelectionViewModelFactory(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<String> accountNumber,
      f_2<String> productCode,
      f_2<TermDepositFlowNavigator> ratesProvider,
      f_2<FeatureFlags> resourceProvider) {
    this.context = context;
    this.ioScheduler = ioScheduler;
    this.accountNumber = accountNumber;
    this.productCode = productCode;
    this.ratesProvider = ratesProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TermDepositViewModel get() {
    return newInstance(
        context.get(),
        ioScheduler.get(),
        accountNumber.get(),
        productCode.get(),
        ratesProvider.get(),
        resourceProvider.get());
  }

  public static DepositSelectionViewModelFactory create(
      f_2<Analytics> context,
      f_2<u_2> ioScheduler,
      f_2<String> accountNumber,
      f_2<String> productCode,
      f_2<TermDepositFlowNavigator> ratesProvider,
      f_2<FeatureFlags> resourceProvider) {
    return new DepositSelectionViewModelFactory(
        context, ioScheduler, accountNumber, productCode, ratesProvider, resourceProvider);
  }

  /**
   * Static, so it builds a view model from ready values without a factory.
   */
  public static TermDepositViewModel newInstance(
      Analytics context,
      u_2 ioScheduler,
      String accountNumber,
      String productCode,
      TermDepositFlowNavigator ratesProvider,
      FeatureFlags resourceProvider) {
    return new TermDepositViewModel(
        context, u_2.of(ioScheduler), accountNumber, productCode, ratesProvider, resourceProvider);
  }
}
