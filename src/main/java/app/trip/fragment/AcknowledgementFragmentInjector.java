/*
 * Stores the given TripCardPresenter in the acknowledgement fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.TripCardPresenter;

public final class AcknowledgementFragmentInjector {
  public static void setEntity(AcknowledgementFragment target, TripCardPresenter presenter) {
    target.presenter = presenter;
  }
}
