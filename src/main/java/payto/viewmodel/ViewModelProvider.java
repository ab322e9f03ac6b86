/*
 * Exposes a ViewModelFactory as a ViewModelInitializer. create(SavedStateHandle) delegates to
 * createViewModel, and the static create hands a new instance to eu.d_2.a and returns the
 * resulting f_2<Object>.
 */
package payto.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.f_2;

public final class ViewModelProvider implements ViewModelInitializer {
  private final ViewModelFactory factory;

  ViewModelProvider(ViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public PayToChangeCompleteViewModel create(SavedStateHandle savedState) {
    return factory.createViewModel(savedState);
  }

  public static f_2<Object> create(ViewModelFactory factory) {
    return eu.d_2.a(new ViewModelProvider(factory));
  }
}
