/*
 * Produces StartupViewModel instances through c_2. create stores six f_2 holders, and each get()
 * pulls one value from each holder and forwards them to newInstance. newInstance is a plain
 * pass-through except in one place: the u_2 argument goes through u_2.of before it reaches the
 * constructor.
 */
package app.factories;

import app.clock.TimeProvider;

import app.errors2.MacErrorInspector;

import app.ntb.flow.FlowController;

import analytics2.Analytics;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import eu.c_2;

import eu.f_2;

import fu.u_2;

public final class PresenterFactory implements c_2<StartupViewModel> {
  private final f_2<Analytics> configProvider;

  private final f_2<FlowController> accountProvider;

  private final f_2<ApplicationResourceProvider> resourceProvider;

  private final f_2<MacErrorInspector> helperProvider;

  private final f_2<TimeProvider> repositoryProvider;

  private final f_2<u_2> userProvider;

  private PresenterFactory(
      f_2<Analytics> configProvider, f_2<FlowController> accountProvider,
      f_2<ApplicationResourceProvider> resourceProvider,
      f_2<MacErrorInspector> helperProvider,
      f_2<TimeProvider> repositoryProvider, f_2<u_2> userProvider) {
    this.configProvider = configProvider;
    this.accountProvider = accountProvider;
    this.resourceProvider = resourceProvider;
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
    this.userProvider = userProvider;
  }

  /**
   * Every call reads all six holders afresh, in field order; argument position decides which
   * parameter each value fills.
   */
  @Override
  public StartupViewModel get() {
    return
        newInstance(
            configProvider.get(),
            accountProvider.get(),
            resourceProvider.get(),
            helperProvider.get(),
            repositoryProvider.get(),
            userProvider.get());
  }

  /**
   * Stores the holders without reading them; a null holder surfaces only as a NullPointerException
   * in a later get().
   */
  public static PresenterFactory create(
      f_2<Analytics> configProvider,
      f_2<FlowController> accountProvider,
      f_2<ApplicationResourceProvider> resourceProvider,
      f_2<MacErrorInspector> helperProvider,
      f_2<TimeProvider> repositoryProvider,
      f_2<u_2> userProvider) {
    return new PresenterFactory(
        configProvider,
        accountProvider,
        resourceProvider,
        helperProvider,
        repositoryProvider,
        userProvider);
  }

  /**
   * Even a caller that already holds a u_2 gets it passed through u_2.of, so the view model
   * receives the result of that call rather than the argument itself.
   */
  public static StartupViewModel newInstance(Analytics configManager, FlowController navigationController, ApplicationResourceProvider resourceProvider, MacErrorInspector errorHelper, TimeProvider timeProvider, u_2 userRepository) {
    return new StartupViewModel(configManager, navigationController, resourceProvider, errorHelper, timeProvider, u_2.of(userRepository));
  }
}
