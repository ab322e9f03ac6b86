/*
 * Stores a ContactInfoPresenter in the contact details fragment's presenter field, replacing any
 * earlier one.
 */
package app.trip.fragment;

import app.contact.ContactInfoPresenter;

public final class ContactDetailsFragmentInjector {
  public static void setEntity(ContactDetailsFragment target, ContactInfoPresenter presenter) {
    target.presenter = presenter;
  }
}
