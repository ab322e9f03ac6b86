/*
 * Assigns the select-cards presenter to the cards fragment's presenter field.
 */
package app.trip.fragment;

import app.contact.BaseSelectCardsPresenter;

public final class CardsFragmentInjector {
  public static void setEntity(CardsFragment target, BaseSelectCardsPresenter presenter) {
    target.presenter = presenter;
  }
}
