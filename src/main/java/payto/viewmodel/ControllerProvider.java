/*
 * Adapts a ControllerFactory to ViewModelInitializer. create(SavedStateHandle) forwards to
 * createController, while the static create builds an instance and returns what eu.d_2.a gives
 * back for it as an f_2<Object>.
 */
package payto.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.f_2;

public final class ControllerProvider implements ViewModelInitializer {
  private final ControllerFactory factory;

  ControllerProvider(ControllerFactory factory) {
    this.factory = factory;
  }

  @Override
  public PayToAgreementsListViewModel create(SavedStateHandle savedState) {
    return factory.createController(savedState);
  }

  public static f_2<Object> create(ControllerFactory factory) {
    return eu.d_2.a(new ControllerProvider(factory));
  }
}
