/*
 * Assigns a TripDatePresenter2 to the date picker fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.TripDatePresenter2;

public final class TripDatePickerFragmentInjector {
  public static void setEntity(TripDatePickerFragment target, TripDatePresenter2 presenter) {
    target.presenter = presenter;
  }
}
