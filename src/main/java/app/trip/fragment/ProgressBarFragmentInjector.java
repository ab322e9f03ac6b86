/*
 * Puts a TripDatePresenter into the progress bar fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.TripDatePresenter;

public final class ProgressBarFragmentInjector {
  public static void setEntity(ProgressBarFragment target, TripDatePresenter presenter) {
    target.presenter = presenter;
  }
}
