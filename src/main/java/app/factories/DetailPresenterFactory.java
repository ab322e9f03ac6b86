/*
 * Produces SavingsApplicationPresenter instances through the c_2 interface. create stores eight
 * f_2 holders, and each get() call takes one value from every holder and passes them to
 * newInstance, which calls the presenter constructor. No SavedStateHandle or other per-call input
 * is involved, so each presenter is built only from what the holders return at that moment.
 */
package app.factories;

import app.ntb.flow.FlowController;

import analytics2.Analytics;

import accounts2.AccountApi;

import app.ntb.NtbRepository;

import app.offset.OffsetApi;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import eu.c_2;

import eu.f_2;

import fu.u_2;

import Gu.a_2;

public final class DetailPresenterFactory implements c_2<SavingsApplicationPresenter> {
  private final f_2<Analytics> configProvider;

  private final f_2<FlowController> accountProvider;

  private final f_2<ApplicationResourceProvider> resourceProvider;

  private final f_2<OffsetApi> limitProvider;

  private final f_2<NtbRepository> gatewayProvider;

  private final f_2<AccountApi> clientProvider;

  private final f_2<u_2> userProvider;

  /**
   * Holds an a_2<String> rather than a plain String; newInstance passes the value it yields on as
   * accountIdSubject.
   */
  private final f_2<a_2<String>> stringProvider;

  private DetailPresenterFactory(
      f_2<Analytics> configProvider, f_2<FlowController> accountProvider,
      f_2<ApplicationResourceProvider> resourceProvider,
      f_2<OffsetApi> limitProvider,
      f_2<NtbRepository> gatewayProvider, f_2<AccountApi> clientProvider,
      f_2<u_2> userProvider,
      f_2<a_2<String>> stringProvider) {
    this.configProvider = configProvider;
    this.accountProvider = accountProvider;
    this.resourceProvider = resourceProvider;
    this.limitProvider = limitProvider;
    this.gatewayProvider = gatewayProvider;
    this.clientProvider = clientProvider;
    this.userProvider = userProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Calls get() on all eight holders, in field order, on every call, so each presenter receives
   * whatever the holders return then. Argument position, not field name, decides which constructor
   * parameter each value fills.
   */
  @Override
  public SavingsApplicationPresenter get() {
    return
        newInstance(
            configProvider.get(),
            accountProvider.get(),
            resourceProvider.get(),
            limitProvider.get(),
            gatewayProvider.get(),
            clientProvider.get(),
            userProvider.get(),
            stringProvider.get());
  }

  /**
   * This is the only public route to an instance, since the constructor is private. It does no
   * checks, so a null holder fails only when get() later dereferences it.
   */
  public static DetailPresenterFactory create(
      f_2<Analytics> configProvider,
      f_2<FlowController> accountProvider,
      f_2<ApplicationResourceProvider> resourceProvider,
      f_2<OffsetApi> limitProvider,
      f_2<NtbRepository> gatewayProvider,
      f_2<AccountApi> clientProvider,
      f_2<u_2> userProvider,
      f_2<a_2<String>> stringProvider) {
    return new DetailPresenterFactory(
        configProvider,
        accountProvider,
        resourceProvider,
        limitProvider,
        gatewayProvider,
        clientProvider,
        userProvider,
        stringProvider);
  }

  /**
   * Forwards its eight arguments unchanged to the presenter constructor, in the same order, for
   * callers that build without holders.
   */
  public static SavingsApplicationPresenter newInstance(Analytics configManager, FlowController navigationController, ApplicationResourceProvider resourceProvider, OffsetApi offsetInteractor, NtbRepository accountsAndTransactionsRepository, AccountApi customerService, u_2 userRepository, a_2<String> accountIdSubject) {
    return new SavingsApplicationPresenter(configManager, navigationController, resourceProvider, offsetInteractor, accountsAndTransactionsRepository, customerService, userRepository, accountIdSubject);
  }
}
