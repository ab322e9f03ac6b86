/*
 * Binds a PresenterFactory to the ViewModelInitializer interface. create(SavedStateHandle)
 * forwards to createPresenter, and the static create returns the f_2<Object> that eu.d_2.a yields
 * for a new instance.
 */
package payto.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.f_2;

public final class PresenterProvider implements ViewModelInitializer {
  private final PresenterFactory factory;

  PresenterProvider(PresenterFactory factory) {
    this.factory = factory;
  }

  @Override
  public PayToAgreementDetailsViewModel create(SavedStateHandle savedState) {
    return factory.createPresenter(savedState);
  }

  public static f_2<Object> create(PresenterFactory factory) {
    return eu.d_2.a(new PresenterProvider(factory));
  }
}
