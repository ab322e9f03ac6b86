/*
 * Assigns a ContactDetailsPresenter to the where-to fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.ContactDetailsPresenter;

public final class WhereToFragmentInjector {
  public static void setEntity(WhereToFragment target, ContactDetailsPresenter presenter) {
    target.presenter = presenter;
  }
}
