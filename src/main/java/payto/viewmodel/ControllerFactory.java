/*
 * Keeps four f_2 fields for the services a PayToAgreementsListViewModel needs and combines them
 * with a SavedStateHandle supplied on each call. createController reads every field at call time
 * and delegates to the static newController. Each call therefore yields a new view model bound to
 * the given handle, and the handle is never stored.
 */
package payto.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import analytics2.Analytics;

import app.payto.PaymentMandateRepository;

import app.util3.ResourceProvider;

import eu.f_2;

import app.clock.TimeProvider;

public final class ControllerFactory {
  private final f_2<PaymentMandateRepository> session;

  /**
   * userRepository holds a TimeProvider and resources holds Analytics.
   */
  private final f_2<TimeProvider> userRepository;

  private final f_2<Analytics> resources;

  private final f_2<ResourceProvider> router;

  private ControllerFactory(f_2<PaymentMandateRepository> session,
      f_2<TimeProvider> userRepository, f_2<Analytics> resources,
      f_2<ResourceProvider> router) {
    this.session = session;
    this.userRepository = userRepository;
    this.resources = resources;
    this.router = router;
  }

  public static ControllerFactory of(f_2<PaymentMandateRepository> session,
      f_2<TimeProvider> userRepository, f_2<Analytics> resources,
      f_2<ResourceProvider> router) {
    return new ControllerFactory(session, userRepository, resources, router);
  }

  public static PayToAgreementsListViewModel newController(SavedStateHandle savedState,
      PaymentMandateRepository session, TimeProvider userRepository, Analytics resources,
      ResourceProvider router) {
    return new PayToAgreementsListViewModel(savedState, session, userRepository, resources, router);
  }

  /**
   * The SavedStateHandle is passed first and unchanged; it is the only argument not read from a
   * field.
   */
  public PayToAgreementsListViewModel createController(SavedStateHandle savedState) {
    return newController(savedState, session.get(), userRepository.get(), resources.get(), router.get());
  }
}
