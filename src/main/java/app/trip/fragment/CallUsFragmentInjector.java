/*
 * Stores the given contact-us presenter in the call-us fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.BaseContactUsPresenter;

public final class CallUsFragmentInjector {
  public static void setEntity(CallUsFragment target, BaseContactUsPresenter presenter) {
    target.presenter = presenter;
  }
}
