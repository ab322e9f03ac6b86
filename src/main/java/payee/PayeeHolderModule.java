package payee;

import eu.f_2;
import payee2.PayeeHolder;

/** Provides the payees and billers screen's view model: each get() makes a new PayeeHolder. */
public final class PayeeHolderModule {
  private PayeeHolderModule() {
  }

  public static f_2<PayeeHolder> providePayeeHolder() {
    return PayeeHolder::new;
  }
}
