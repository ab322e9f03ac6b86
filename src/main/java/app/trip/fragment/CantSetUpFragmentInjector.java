/*
 * Assigns a BaseCantSetUpPresenter to the can't-set-up fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.BaseCantSetUpPresenter;

public final class CantSetUpFragmentInjector {
  public static void setEntity(CantSetUpFragment target, BaseCantSetUpPresenter presenter) {
    target.presenter = presenter;
  }
}
