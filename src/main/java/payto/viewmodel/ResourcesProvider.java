/*
 * Creates a new PayToMandateViewModel on each get() from the PaymentMandateRepository read out of
 * its single f_2 field. The private constructor leaves of as the only entry point, and
 * newResources builds the view model from a repository already in hand.
 */
package payto.viewmodel;

import app.payto.PaymentMandateRepository;

import eu.c_2;
import eu.f_2;

public final class ResourcesProvider implements c_2<PayToMandateViewModel> {
  private final f_2<PaymentMandateRepository> session;

  private ResourcesProvider(f_2<PaymentMandateRepository> session) {
    this.session = session;
  }

  @Override
  public PayToMandateViewModel get() {
    return newResources(session.get());
  }

  public static ResourcesProvider of(f_2<PaymentMandateRepository> session) {
    return new ResourcesProvider(session);
  }

  public static PayToMandateViewModel newResources(PaymentMandateRepository session) {
    return new PayToMandateViewModel(session);
  }
}
