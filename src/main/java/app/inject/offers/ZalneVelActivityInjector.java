package app.inject.offers;

import au.com.valrevan.banking.offers.view.activity.ZalneVelActivity;
import app.accountdetails2.OfferFormPresenter;

/**
 * Writes the OfferFormPresenter into the ZalneVelActivity's presenter field, which must stay
 * public for this cross-package assignment.
 */
public final class ZalneVelActivityInjector {
  public static void injectZalneVelPresenter(ZalneVelActivity instance, OfferFormPresenter presenter) {
    instance.presenter = presenter;
  }
}
