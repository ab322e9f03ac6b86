package app.inject.offers;

import app.accountdetails2.AccountOffersPresenter;
import au.com.valrevan.banking.offers.view.activity.SelectCloneAccountActivity;

/**
 * Sets the SelectCloneAccountActivity's presenter field to the given AccountOffersPresenter; the
 * field must be public for this cross-package write.
 */
public final class SelectCloneAccountActivityInjector {
  public static void injectCloneAccountPresenter(SelectCloneAccountActivity instance, AccountOffersPresenter presenter) {
    instance.presenter = presenter;
  }
}
