/*
 * Puts a TravelDatePresenter into the return date fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.TravelDatePresenter;

public final class ReturnDateFragmentInjector {
  public static void setEntity(ReturnDateFragment target, TravelDatePresenter presenter) {
    target.presenter = presenter;
  }
}
