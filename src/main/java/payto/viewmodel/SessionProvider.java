/*
 * Creates a PayToNavigationViewModel on each get() by reading the one PaymentMandateRepository
 * from its f_2 field. Providers come only from of because the constructor is private, and
 * newSession builds the view model from a plain repository.
 */
package payto.viewmodel;

import app.payto.PaymentMandateRepository;

import eu.c_2;
import eu.f_2;

public final class SessionProvider implements c_2<PayToNavigationViewModel> {
  private final f_2<PaymentMandateRepository> session;

  private SessionProvider(f_2<PaymentMandateRepository> session) {
    this.session = session;
  }

  @Override
  public PayToNavigationViewModel get() {
    return newSession(session.get());
  }

  public static SessionProvider of(f_2<PaymentMandateRepository> session) {
    return new SessionProvider(session);
  }

  public static PayToNavigationViewModel newSession(PaymentMandateRepository session) {
    return new PayToNavigationViewModel(session);
  }
}
