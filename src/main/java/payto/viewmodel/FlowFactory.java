/*
 * Collects six f_2 dependencies for PayToAmendFromAccountViewModel and pairs them with a
 * SavedStateHandle chosen by the caller at creation time. createFlow reads all six fields on each
 * call and hands them, after the handle, to the static newFlow, which calls the view model
 * constructor. Nothing is cached, so two calls give two separate view models.
 */
package payto.viewmodel;

import accounts2.AccountApi;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import app.core.FeatureFlags;

import app.payto.PaymentMandateRepository;

import app.util3.ResourceProvider;

import eu.f_2;

import npp.NppService2;

public final class FlowFactory {
  private final f_2<PaymentMandateRepository> session;

  private final f_2<AccountApi> repository;

  /**
   * Named deviceManager but supplies the NppService2, passed third to the view model;
   * featureService holds the FeatureFlags.
   */
  private final f_2<NppService2> deviceManager;

  private final f_2<Analytics> resources;

  private final f_2<ResourceProvider> router;

  private final f_2<FeatureFlags> featureService;

  private FlowFactory(f_2<PaymentMandateRepository> session,
      f_2<AccountApi> repository, f_2<NppService2> deviceManager,
      f_2<Analytics> resources, f_2<ResourceProvider> router,
      f_2<FeatureFlags> featureService) {
    this.session = session;
    this.repository = repository;
    this.deviceManager = deviceManager;
    this.resources = resources;
    this.router = router;
    this.featureService = featureService;
  }

  public static FlowFactory of(f_2<PaymentMandateRepository> session,
      f_2<AccountApi> repository, f_2<NppService2> deviceManager,
      f_2<Analytics> resources, f_2<ResourceProvider> router,
      f_2<FeatureFlags> featureService) {
    return new FlowFactory(session, repository, deviceManager, resources, router, featureService);
  }

  public static PayToAmendFromAccountViewModel newFlow(SavedStateHandle savedState,
      PaymentMandateRepository session, AccountApi repository, NppService2 deviceManager,
      Analytics resources, ResourceProvider router, FeatureFlags featureService) {
    return new PayToAmendFromAccountViewModel(savedState, session, repository, deviceManager, resources, router, featureService);
  }

  /**
   * Reads the fields in declaration order; if any get() throws, no view model is built.
   */
  public PayToAmendFromAccountViewModel createFlow(SavedStateHandle savedState) {
    return newFlow(savedState, session.get(), repository.get(), deviceManager.get(), resources.get(), router.get(), featureService.get());
  }
}
